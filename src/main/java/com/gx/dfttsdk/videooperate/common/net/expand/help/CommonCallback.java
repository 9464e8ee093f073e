/*
 * Turns an OkHttp response into T with Gson. convertSuccess reads the body once, posts the raw
 * JSON to onCallBackJsonData through the OkHttpUtils delivery, then parses either the whole body
 * (forceTrans) or the data field of a {code, msg, data} object after checking code. The target
 * type comes from getResponseType, falling back to getResponseClass when that is null.
 * setForceTrans returns this so it can be chained after construction.
 */
package com.gx.dfttsdk.videooperate.common.net.expand.help;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * <p>描述：用 Gson 把响应解析成 getResponseType()</p>
 * forceTrans 为 false 时响应是 {code, msg, data} 信封，code 为成功时从 data 解析出 T，否则 onError 收到 code 与 msg；
 * 为 true 时整个响应就是 T
 */
public abstract class CommonCallback<T> extends AbsCallback<T> {

    /** 信封中表示成功的 code */
    public static final String SUCCESS_CODE = "200";

    protected Context context;
    private boolean forceTrans;
    private final Gson gson = new Gson();

    public CommonCallback(Context context) {
        this.context = context;
    }

    public abstract Type getResponseType();

    public abstract Class<T> getResponseClass();

    public CommonCallback<T> setForceTrans(boolean forceTrans) {
        this.forceTrans = forceTrans;
        return this;
    }

    /**
     * 解析前拿到的原始响应
     */
    public void onCallBackJsonData(Response response, String json) {
        LogUtils.d(json);
    }

    @Override
    public T convertSuccess(final Response response) throws Exception {
        // The body can be read only once, so the string is kept and shared by the raw-data hook
        // and the parser.
        final String json = response.body().string();
        // The raw-JSON hook runs later on whatever thread the delivery posts to, whether or not
        // the parse below throws.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                onCallBackJsonData(response, json);
            }
        });
        Type type = getResponseType() != null ? getResponseType() : getResponseClass();
        if (forceTrans) {
            return gson.fromJson(json, type);
        }
        // A body that is not a JSON object makes getAsJsonObject throw, which fails the request
        // like any other exception from here.
        JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
        String code = text(envelope.get("code"));
        // A missing or null code becomes null and counts as failure, while a numeric 200 passes
        // because its string form is "200".
        if (!SUCCESS_CODE.equals(code)) {
            throw new StateException(code, text(envelope.get("msg")));
        }
        // A missing or null data field gives null rather than an error.
        return gson.fromJson(envelope.get("data"), type);
    }

    /**
     * Returns null for an absent member or a JSON null, the string form for primitives, and throws
     * for an object member.
     */
    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
