/*
 * PUT builder: sends the body prepared by BaseBodyRequest, either the file or the form fields, to
 * the URL as given, with the request's headers and tag.
 */
package net.jalvavan.easttv.framework.net.okhttputils.request;

import net.jalvavan.easttv.framework.net.okhttputils.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return HttpUtils.appendHeaders(headers).put(requestBody).url(url).tag(tag).build();
    }
}
