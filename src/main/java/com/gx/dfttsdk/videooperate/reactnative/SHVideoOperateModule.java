/*
 * Bridges React Native JS and native video code in both directions. The @ReactMethod methods are
 * called from JS: they open the recording or main activity, save the login answer, hand upload
 * JSON to native listeners over EventBus, return cached upload data through callbacks, and pause,
 * start or release the shared media player. The nativeCallRn methods go the other way and emit
 * named device events that JS listens for. One shared CustomerEvent instance is filled in and
 * posted for both the login answer and the publish request, so listeners see its fields as they
 * were last set.
 */
package com.gx.dfttsdk.videooperate.reactnative;

import android.app.Activity;
import android.content.Intent;

import com.brentvatne.react.MediaPlayerController;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.base.help.EventEnum;
import com.gx.dfttsdk.videooperate.bean.User;
import com.gx.dfttsdk.videooperate.business.SHVideoOperateMainActivity;
import com.gx.dfttsdk.videooperate.business.ui.MediaRecorderActivity;
import com.gx.dfttsdk.videooperate.business.ui.SmallVideoPublishActivity;
import com.gx.dfttsdk.videooperate.business.utils.SHVideoOperateSharePref;
import com.gx.dfttsdk.videooperate.common.record.MediaRecorderConfig;
import com.gx.dfttsdk.videooperate.global.SHVideoOperateConfig;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;
import net.jalvavan.easttv.framework.utils.DensityUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 原生控制模块，用于协调原生与RN之间的调用
 */
public class SHVideoOperateModule extends ReactContextBaseJavaModule {
    /**
     * Keeps the context so the emit methods and the preference helpers can use it after
     * construction.
     */
    public SHVideoOperateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ctx = reactContext;
    }

    /**
     * JS reaches this module under this name, which getName returns.
     */
    private static final String MODULE_NAME = "SHVideoOperateModule";
    // EVENT NAME
    private static final String EVENT_LOGIN_STATUS_NAME = "nativeCallRnLoginStatus";//请求用户登录信息
    /**
     * Each event name below has to match the name the JS side subscribes to; if one changes here,
     * the matching JS listener stops receiving that event without any error.
     */
    private static final String EVENT_UPDATE_UPLOAD_VIDEO_NAME = "nativeCallRnUpdateUploadVideo";
    private static final String EVENT_UPDATE_UPLOAD_VIDEO_PROGRESS_NAME = "nativeCallRnUpdateUploadVideoProgress";//更新进度
    private static final String EVENT_UPDATE_UPLOAD_VIDEO_SUCCESS_NAME = "nativeCallRnUpdateUploadSuccess";
    private static final String EVENT_UPDATE_UPLOAD_VIDEO_FAIL_NAME = "nativeCallRnUpdateUploadFail";
    //NATIVE STATISTICS
    private static final String EVENT_STATICS_CLICK_INPUT_VIDEO_NAME = "nativeCallRnStaticsClickInputVideo";// 点击输入视频
    private static final String EVENT_STATICS_CLICK_RECORD_FINISH_NAME = "nativeCallRnStaticsClickRecordFinish";//视频拍摄完成->跳转下一页
    private static final String EVENT_STATICS_CLICK_PUBLISH_VIDEO_NAME = "nativeCallRnStaticsClickPublishVideo";//再次发布视频

    /**
     * Upload status strings; responseLoginStatusFromJS also compares the incoming login status
     * against SUCCESS.
     */
    public static final String UPLOAD_VIDEO_INIT = "-1";
    public static final String FAIL = "0";
    public static final String SUCCESS = "1";

    private EventBus eventBus = EventBus.getDefault();
    /**
     * The same instance is changed and posted each time, so any field a given post does not set
     * keeps its earlier value.
     */
    private CustomerEvent event = CustomerEvent.getInstance();
    private ReactApplicationContext ctx;

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 设置录制参数并打开录制页面
     *
     * @param recordTimeMinMilliseconds
     * @param recordTimeMaxMilliseconds
     * @param maxSizeKB
     */
    @ReactMethod
    public void startRecordActivityFromJS(String recordTimeMinMilliseconds, String recordTimeMaxMilliseconds, String maxSizeKB) {
        LogUtils.w("recordTimeMinMilliseconds>>" + recordTimeMinMilliseconds + "\nrecordTimeMaxMilliseconds>>" + recordTimeMaxMilliseconds + "\nmaxSizeKB>>" + maxSizeKB);
        // Any failure while configuring or launching is rethrown as
        // JSApplicationIllegalArgumentException, carrying the cause's message to JS. When there is
        // no current activity, nothing happens and nothing is thrown.
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                //赋值初始化
                SHVideoOperateConfig shVideoOperateConfig = SHVideoOperateConfig.getInstance();
                // NumberUtils.toInt returns 0 for null or unparsable text, so a minimum of "5s"
                // becomes 0 ms instead of an error. The values are stored in the shared config
                // first because record reads them back from there.
                shVideoOperateConfig.setRecordTimeMinMilliseconds(NumberUtils.toInt(recordTimeMinMilliseconds));
                shVideoOperateConfig.setRecordTimeMaxMilliseconds(NumberUtils.toInt(recordTimeMaxMilliseconds));
                shVideoOperateConfig.setMaxSizeKB(NumberUtils.toInt(maxSizeKB));
                record(currentActivity);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("不能打开Activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void startLoginComponentActivityFromJS() {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                Intent intent = new Intent(currentActivity, SHVideoOperateMainActivity.class);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("不能打开Activity : " + e.getMessage());
        }
    }


    /**
     * 两种情况
     * 0 告诉RN没有登录
     * 1 返回基本的用户信息
     * id 用户id
     * nickName 昵称
     *
     * @param status   1 成功 0 失败
     * @param userId   用户id
     * @param nickName 用户昵称
     */
    @ReactMethod
    public void responseLoginStatusFromJS(String status, String userId, String nickName) {
        LogUtils.w("status>>" + status + "\nuserId>>" + userId + "\nnickName>>" + nickName);
        User user = null;
        // A user is built and saved only when status equals SUCCESS ("1") and both id and nick
        // name are non-empty. For example, status "1" with an empty nick name counts as not logged
        // in, and data1 is posted as null.
        if (StringUtils.equals(status, SUCCESS) && (!StringUtils.isEmpty(userId)) && (!StringUtils.isEmpty(nickName))) {//成功
            user = new User();
            user.setId(userId);
            user.setNickName(nickName);
            saveUserData(user);
        }
        //通过代理事件传递状态
        event.data = status;
        event.data1 = user;
        event.eventEnum = EventEnum.ACTIVITY_VIDEO_PUBLISH_LOGIN_STATUS;
        eventBus.post(event);
    }

    /**
     * 发布本地视频
     *
     * @param uploadVideoJson 上传视频的Json
     */
    @ReactMethod
    public void requestPublishLocalVideo(String uploadVideoJson) {
        LogUtils.w("uploadVideoJson>>" + uploadVideoJson);
        // Null or empty JSON is ignored and no event is posted.
        if (!StringUtils.isEmpty(uploadVideoJson)) {
            //通过代理事件传递状态
            event.eventEnum = EventEnum.ACTIVITY_VIDEO_UPLOAD;
            event.data = uploadVideoJson;
            eventBus.post(event);
        }
    }

    /**
     * 保存用户数据
     *
     * @param user
     */
    private void saveUserData(User user) {
        // Updates both the in-memory config and the preference store, and does nothing if either
        // the user or the context is missing.
        if ((!Utils.isEmpty(user)) && (!Utils.isEmpty(ctx))) {
            SHVideoOperateConfig shVideoOperateConfig = SHVideoOperateConfig.getInstance();
            shVideoOperateConfig.setUserId(user.getId());
            shVideoOperateConfig.setNickName(user.getNickName());
            SHVideoOperateSharePref.setUser(ctx, user);
        }
    }

    /**
     * 清理本地缓存
     */
    @ReactMethod
    public void cleanLocalCache() {
        // After clearing, the user is read back only to log it, so the log shows what getUser
        // returns once the cache is cleared.
        if (!Utils.isEmpty(ctx)) {
            SHVideoOperateSharePref.clearSdkCache(ctx);
            User user = SHVideoOperateSharePref.getUser();
            LogUtils.w("user>>" + user);
        }
    }

    /**
     * 读取历史上传数据 传递到RN端去
     */
    @ReactMethod
    public void getLocalCachePublishVideoListJson(Callback successCallback) {
        // Passes the value the preference helper returns for this fixed key straight to JS without
        // checking it; the callback is invoked once per call.
        String uploadJson = SHVideoOperateSharePref.getUserUploadData(ctx, "sh_video_operate_user_upload_list");
        successCallback.invoke(uploadJson);
    }

    /**
     * 返回指定的key状态
     */
    @ReactMethod
    public void getCurrentKeyPublishStatus(String key, Callback successCallback) {
        // Returns the status string stored for the given key to JS unchanged, through a single
        // callback invocation.
        String uploadStatus = SHVideoOperateSharePref.getUserUploadDataStatus(ctx, key);
        successCallback.invoke(uploadStatus);
    }

    //************************* EVENT
    public void nativeCallRnLoginStatus(String msg) {
        // Each emitter sends one device event named by its constant, with the given string as
        // payload; JS receives it through a DeviceEventEmitter listener for that name.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_LOGIN_STATUS_NAME, msg);
    }

    public void nativeCallRnUpdateUploadVideo(String msg) {
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_UPDATE_UPLOAD_VIDEO_NAME, msg);
    }

    public void nativeCallRnUpdateUploadVideoProgress(String key, String progress) {
        // Joins key and progress with an underscore, so key "v1" and progress "42" give "v1_42";
        // JS has to split the message to get both parts back.
        String msg = key + "_" + progress;
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_UPDATE_UPLOAD_VIDEO_PROGRESS_NAME, msg);
    }

    public void nativeCallRnUpdateUploadSuccess(String key) {
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_UPDATE_UPLOAD_VIDEO_SUCCESS_NAME, key);
    }

    public void nativeCallRnUpdateUploadFail(String key) {
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_UPDATE_UPLOAD_VIDEO_FAIL_NAME, key);
    }

    //************************* NATIVE STATISTICS
    public void nativeCallRnStaticsClickInputVideo() {
        // Statistics events carry an empty string as payload, so JS tells them apart only by event
        // name.
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_STATICS_CLICK_INPUT_VIDEO_NAME, "");
    }

    public void nativeCallRnStaticsClickRecordFinish() {
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_STATICS_CLICK_RECORD_FINISH_NAME, "");
    }

    //************************* 录制相关
    private void record(Activity currentActivity) {
        SHVideoOperateConfig shVideoOperateConfig = SHVideoOperateConfig.getInstance();
        //自定义配置
        int smallVideoWidth = DensityUtil.getWindowDefaultDisplayWidth(currentActivity);
        // Height is width / 0.75, which gives a 3:4 frame; for example, a display 1080 px wide
        // yields 1440 px. The int cast drops any fraction.
        int smallVideoHeight = (int) (smallVideoWidth / 0.75f);
        // The minimum and maximum recording times come from the config that
        // startRecordActivityFromJS has just filled in, in milliseconds.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(smallVideoWidth)
                .smallVideoHeight(smallVideoHeight)
                .recordTimeMin(shVideoOperateConfig.getRecordTimeMinMilliseconds())//统一毫秒为单位 传递过来的毫秒
                .recordTimeMax(shVideoOperateConfig.getRecordTimeMaxMilliseconds())//统一毫秒为单位 传递过来的毫秒
                .build();
        // Opens the recorder with this config and passes the publish activity's class name along
        // with it.
        MediaRecorderActivity.goSmallVideoRecorder(currentActivity, SmallVideoPublishActivity.class.getName(), config);
    }

    /**************************************************
     * RN媒体播放资源控制
     **************************************************/
    /**
     * 彻底摧毁当前媒体资源
     */
    @ReactMethod
    public void reactVideoViewManagerReleaseMediaPlayer() {
        // These three methods delegate to the shared MediaPlayerController singleton, so they act
        // on whichever player that singleton currently controls.
        MediaPlayerController.getInstance().releaseMediaPlayer();
    }

    /**
     * 此方法专做暂停使用
     */
    @ReactMethod
    public void reactVideoViewManagerPauseMediaPlayer() {
        MediaPlayerController.getInstance().onPauseMediaPlayer();
    }

    @ReactMethod
    public void reactVideoViewManagerStartMediaPlayer() {
        MediaPlayerController.getInstance().onStartMediaPlayer();
    }
}
