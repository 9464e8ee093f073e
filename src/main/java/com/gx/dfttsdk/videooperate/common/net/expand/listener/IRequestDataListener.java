package com.gx.dfttsdk.videooperate.common.net.expand.listener;

import android.support.annotation.Nullable;

import okhttp3.Response;

/**
 * <p>描述：请求数据监听器</p>
 */

public interface IRequestDataListener<T, M> {

    /**
     * 请求成功
     *
     * @param data   封装的请求数据
     * @param serverData 服务器返回的原始数据
     * @param response okhttp原始返回数据
     */
    void onSuccess(M data, T serverData, @Nullable Response response);
}
