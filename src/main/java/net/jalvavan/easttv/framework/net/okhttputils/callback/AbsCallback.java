/*
 * Base callback for one request. BaseRequest posts onBefore first and then exactly one of
 * onSuccess or onError, each on the main thread. Only convertSuccess runs on OkHttp's worker
 * thread. The progress methods do nothing unless overridden.
 */
package net.jalvavan.easttv.framework.net.okhttputils.callback;

import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调。convertSuccess 在网络线程把响应转成 T，其余方法都在主线程执行
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * @param state HTTP 状态码或服务端返回的 code，没有响应时为 "-1"
     */
    public void onError(String state, String msg, Call call, Response response, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /**
     * convertSuccess 抛出它时，onError 收到其中的 state 与 msg
     */
    public static class StateException extends Exception {
        public final String state;

        public StateException(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }
}
