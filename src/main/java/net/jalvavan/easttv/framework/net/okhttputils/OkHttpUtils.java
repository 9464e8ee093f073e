/*
 * Process-wide holder for the OkHttpClient, the main-thread Handler that every callback is posted
 * through, and the common query parameters. Requests start from the static get, post and put
 * factories. Each request's constructor reads the common parameters, so they must be added before
 * the request is created. init is optional, because the handler and the client are also created
 * lazily on first use.
 */
package net.jalvavan.easttv.framework.net.okhttputils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.GetRequest;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.net.okhttputils.request.PutRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：一个 OkHttpClient，主线程回调，公共参数
 */
public class OkHttpUtils {

    private static OkHttpUtils mInstance;
    private Handler mDelivery;
    private OkHttpClient okHttpClient;
    private HttpParams mCommonParams = new HttpParams();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        // Double-checked creation: only threads that see null take the lock, and the second check
        // prevents a second instance.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each init starts a fresh client, so no pooled connection outlives the application.
     */
    public static void init(Application app) {
        OkHttpUtils okHttpUtils = getInstance();
        okHttpUtils.mDelivery = new Handler(Looper.getMainLooper());
        // Replaces any client set earlier; requests look the client up only when execute runs, so
        // those already created but not yet executed use the new one.
        okHttpUtils.okHttpClient = new OkHttpClient();
    }

    /**
     * 主线程 Handler：所有回调经由它执行
     */
    public synchronized Handler getDelivery() {
        // Created lazily, so requests work even when init was never called.
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return mDelivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * 公共参数：每个请求都拼在 url 上
     */
    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public OkHttpUtils addCommonParams(HttpParams commonParams) {
        // Merges both maps of the argument, with later values replacing the same keys; requests
        // copy only its urlParamsMap.
        mCommonParams.put(commonParams);
        return this;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }
}
