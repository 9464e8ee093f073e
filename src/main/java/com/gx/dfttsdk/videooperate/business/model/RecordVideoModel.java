/*
 * Fetches the server's tag configuration and publishes a video record, each through a POST
 * request. Both methods clear and refill the same shared params field before building their
 * request, so it only ever holds the values of the latest call. Each JSON response arrives in a
 * JsonCallbackCtx and is handed to the caller's RequestDataListener. The listener gets a value
 * converted from the server bean, the raw bean and the HTTP response. Errors are passed on
 * unchanged.
 */
package com.gx.dfttsdk.videooperate.business.model;

import android.support.annotation.Nullable;

import com.gx.dfttsdk.videooperate.base.AbsModelWrapper;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerStr;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerTags;
import com.gx.dfttsdk.videooperate.business.utils.BeanTransformUtils;
import com.gx.dfttsdk.videooperate.common.net.callback.JsonCallbackCtx;
import com.gx.dfttsdk.videooperate.common.net.expand.listener.RequestDataListener;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class RecordVideoModel extends AbsModelWrapper {
    /**
     * One parameter set is reused by every request this model builds, which is why each method
     * starts by clearing it.
     */
    private HttpParams params = new HttpParams();
    /**
     * Sent for the fields publishVideo never fills, and returned to the listener when the publish
     * response is empty.
     */
    private static final String EMPTY = "";

    public static RecordVideoModel getInstance() {
        return AbsModelWrapper.getInstance(RecordVideoModel.class);
    }

    /**
     *  获取配置参数类型
     */
    public void getTags(Object activity, final RequestDataListener<ServerTags, ArrayList<Type>> requestDataListener) {
        // The tag request sends no parameters, so clearing drops any fields a previous
        // publishVideo call left in the shared set.
        params.clear();

        // The request is tagged with the caller's object (usually the activity passed in).
        PostRequest request = OkHttpUtils.post("http:/prop.videoapi.example/video_cloudcontrol/cloudcontrol")
                .tag(activity).params(params);

        request.execute(new JsonCallbackCtx<ServerTags>() {
            @Override
            public void onSuccess(ServerTags serverData, Call call, Response response) {
                // The listener gets the tag bean converted to a list of Type by
                // BeanTransformUtils, together with the raw bean so both are available.
                ArrayList<Type> types = BeanTransformUtils.toTagList(serverData);
                requestDataListener.onSuccess(types, serverData, response);
            }

            @Override
            public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                // Failures are forwarded unchanged, with code, message, optional response and
                // optional exception; the Call itself is dropped.
                requestDataListener.onError(code, msg, response, e);
            }
        }.setForceTrans(true));

    }

    /**
     *  发布视频
     */
    public void publishVideo(Object activity, String videoTitle, String cts, String rts,
                             String mainType, String videoUrl, String coverUrl, String videoTime,
                             String videoType, String userId, String userName,
                             final RequestDataListener<ServerStr, String> requestDataListener) {
        // Clearing first keeps fields from an earlier call out of this publish request.
        params.clear();
        params.put("title", videoTitle);
        // Intro and keyword are always sent as empty strings; the method has no parameters for
        // them.
        params.put("videoIntro", EMPTY);
        params.put("keyWord", EMPTY);
        // The cts and rts arguments go out under the tmpcts and tmprdts keys.
        params.put("tmpcts", cts);
        params.put("tmprdts", rts);
        params.put("mainType", mainType);
        params.put("src", videoUrl);
        params.put("coverUrl", coverUrl);
        params.put("videoTime", videoTime);
        params.put("videoType", videoType);
        params.put("userId", userId);
        params.put("userName", userName);

        PostRequest request = OkHttpUtils.post("http://mvapi.videoapi.example/video/east/saveVideoBaseTable")
                .tag(activity).params(params);

        request.execute(new JsonCallbackCtx<ServerStr>() {
            @Override
            public void onSuccess(ServerStr serverData, Call call, Response response) {
                // When Utils.isEmpty reports the bean empty, the listener gets EMPTY instead of
                // reading serverData.data, so the String result is never taken from a missing
                // bean.
                requestDataListener.onSuccess(Utils.isEmpty(serverData) ? EMPTY : serverData.data, serverData, response);
            }

            @Override
            public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                requestDataListener.onError(code, msg, response, e);
            }
        }.setForceTrans(true));

    }

}
