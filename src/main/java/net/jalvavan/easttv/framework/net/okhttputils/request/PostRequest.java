/*
 * Builds an OkHttp POST request from the body given by BaseBodyRequest, adding a Content-Length
 * header and appending url parameters before the request is built.
 */
package net.jalvavan.easttv.framework.net.okhttputils.request;

import java.io.IOException;

import net.jalvavan.easttv.framework.net.okhttputils.utils.HttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.OkHttpLogger;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    protected String method = "POST";

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        try {
            // This must run before appendHeaders copies headers into the builder; if contentLength
            // throws, the error is logged and the request is still built.
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));//手动添加长度
        } catch (IOException e) {
            OkHttpLogger.e(e);
        }
        Request.Builder requestBuilder = HttpUtils.appendHeaders(headers);
        // The url field itself is replaced, so anything reading url after this call sees the form
        // with urlAppendParamsMap added.
        url = HttpUtils.createAppendUrlFromParams(url,params.urlAppendParamsMap); //手动拼装字段
        return requestBuilder.post(requestBody).url(url).tag(tag).build();
    }

}
