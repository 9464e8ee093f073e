/*
 * Base of the fluent request builders. The constructor copies the common parameters in, and the
 * chainable setters fill params, headers and tag. execute builds the OkHttp request through the
 * subclass's generateRequestBody and generateRequest, then enqueues it on the shared client. The
 * response is converted on OkHttp's worker thread, and every other callback is posted to the
 * main-thread handler.
 */
package net.jalvavan.easttv.framework.net.okhttputils.request;

import android.os.Handler;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.callback.AbsCallback;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpHeaders;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.utils.OkHttpLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求基类：链式设置参数，execute 异步执行，回调都投递到主线程
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
        // Copied at construction, so common params added later do not reach this request; they go
        // into urlAppendParamsMap, which GetRequest appends after its own fields.
        params.urlAppendParamsMap.putAll(OkHttpUtils.getInstance().getCommonParams().urlParamsMap);
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * 复制参数，调用方之后可以继续改动或清空自己的 HttpParams
     */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // Merges into this request's own maps; for the same key the argument's value wins.
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /**
     * 请求体，没有时为 null；callback 接收上传进度
     */
    protected RequestBody generateRequestBody(AbsCallback<?> callback) {
        return null;
    }

    public abstract Request generateRequest(RequestBody requestBody);

    /**
     * Builds the request on the caller's thread but never blocks on the network.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final BaseRequest request = this;
        // Posted rather than called, so onBefore runs on the main thread, yet still ahead of
        // onSuccess or onError, which are posted to the same handler later.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        Call call;
        try {
            // A failure while building, such as an invalid URL, is reported through onError with
            // state -1, and the call is never enqueued.
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest(generateRequestBody(callback)));
        } catch (Exception e) {
            OkHttpLogger.e(e);
            sendError(callback, null, null, "-1", e.toString(), e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, null, "-1", e.toString(), e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A non-2xx code skips conversion and reports the status code as state and the
                    // reason phrase as message.
                    if (!response.isSuccessful()) {
                        sendError(callback, call, response, String.valueOf(response.code()), response.message(), null);
                        return;
                    }
                    final T data = callback.convertSuccess(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                        }
                    });
                } catch (AbsCallback.StateException e) {
                    // This clause must stay ahead of the general catch, because StateException is
                    // an Exception too.
                    sendError(callback, call, response, e.state, e.getMessage(), e);
                } catch (Exception e) {
                    OkHttpLogger.e(e);
                    sendError(callback, call, response, String.valueOf(response.code()), e.toString(), e);
                } finally {
                    // Runs on every path, so the response is closed whether conversion succeeded,
                    // failed or was skipped.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final AbsCallback<?> callback, final Call call, final Response response,
                                  final String state, final String msg, final Exception e) {
        Handler delivery = OkHttpUtils.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; call is null when building the request failed, and
                // response is null unless one arrived.
                callback.onError(state, msg, call, response, e);
            }
        });
    }
}
