/*
 * Builds an OkHttp request that sends the body from BaseBodyRequest with the OPTIONS method, using
 * the inherited headers, url and tag.
 */
package net.jalvavan.easttv.framework.net.okhttputils.request;

import java.io.IOException;

import net.jalvavan.easttv.framework.net.okhttputils.utils.HttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.OkHttpLogger;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OptionsRequest extends BaseBodyRequest<OptionsRequest> {

    protected String method = "OPTIONS";

    public OptionsRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        // Content-Length goes into the shared headers map before appendHeaders turns it into a
        // builder; an IOException from contentLength is only logged.
        try {
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            OkHttpLogger.e(e);
        }
        // Unlike PostRequest, no url parameters are appended here.
        return HttpUtils.appendHeaders(headers)
                .method("OPTIONS", requestBody)
                .url(url)
                .tag(tag)
                .build();
    }


}
