/*
 * Two ordered string maps that hold a request's parameters.
 */
package net.jalvavan.easttv.framework.net.okhttputils.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 请求参数
 */
public class HttpParams implements Serializable {

    /** 表单字段（GET 时拼在 url 上） */
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /** 拼在 url 上的字段：公共参数 */
    public LinkedHashMap<String, String> urlAppendParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    /**
     * Copies both maps; for a key present on both sides the argument's value wins. The argument
     * itself is not kept, so the caller may change it later.
     */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        urlAppendParamsMap.putAll(params.urlAppendParamsMap);
    }

    public void clear() {
        urlParamsMap.clear();
        urlAppendParamsMap.clear();
    }
}
