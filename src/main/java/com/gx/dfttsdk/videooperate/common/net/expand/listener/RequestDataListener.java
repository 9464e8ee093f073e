/*
 * Base listener whose default onError only logs the code and message as a warning; subclasses
 * override it to react to failures, and the response and exception it receives may be null.
 */
package com.gx.dfttsdk.videooperate.common.net.expand.listener;

import android.support.annotation.Nullable;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;

import okhttp3.Response;

/**
 * <p>描述：请求数据监听器，请求失败时回调 onError</p>
 */
public abstract class RequestDataListener<T, M> implements IRequestDataListener<T, M> {

    /**
     * 请求失败
     *
     * @param code 服务端 code 或 HTTP 状态码
     * @param msg  失败信息
     */
    public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
        LogUtils.w("code>>" + code + "\nmsg>>" + msg);
    }
}
