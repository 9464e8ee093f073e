/*
 * Helpers that turn the request models into OkHttp builder input: headers onto a new
 * Request.Builder, and parameter maps onto a URL's query.
 */
package net.jalvavan.easttv.framework.net.okhttputils.utils;

import net.jalvavan.easttv.framework.net.okhttputils.model.HttpHeaders;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class HttpUtils {

    /**
     * 新建 Request.Builder 并加上请求头（值为 null 的跳过）
     */
    public static Request.Builder appendHeaders(HttpHeaders headers) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            if (entry.getValue() != null) {
                // header() replaces any value already set under the same name.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * 把参数编码后拼在 url 上；url 无法解析时原样返回
     */
    public static String createAppendUrlFromParams(String url, Map<String, String> params) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null || Utils.isEmpty(params)) {
            // A null or empty map also returns the url unchanged, without passing it through
            // HttpUrl.
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}
