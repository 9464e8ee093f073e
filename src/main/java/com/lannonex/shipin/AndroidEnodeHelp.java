/*
 * Builds a JSON string with the package name, ts, appqid and a digest that binds them to a shared
 * key.
 */
package com.lannonex.shipin;

import android.content.Context;

import com.gx.dfttsdk.videooperate.common.utils.MD5Coder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成带校验码的包名JSON：code = MD5(包名 + ts + appqid + key)，持有key的服务端可据此校验
 */
public class AndroidEnodeHelp {

    public static String getCodeJsonStr(Context context, String ts, String appqid, String key) {
        String packageName = context.getPackageName();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put("ts", ts);
            jsonObject.put("appqid", appqid);
            // The parts are concatenated with no separators. Package "a.b", ts "12" and appqid
            // "q1" give the hashed input "a.b12q1" followed by the key. The key goes only into the
            // digest and never into the JSON.
            jsonObject.put("code", MD5Coder.encode(packageName + ts + appqid + key));
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
