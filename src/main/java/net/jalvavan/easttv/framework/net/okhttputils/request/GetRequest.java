package net.jalvavan.easttv.framework.net.okhttputils.request;

import net.jalvavan.easttv.framework.net.okhttputils.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        // The body argument is ignored, and url is overwritten with the extended form.
        url = HttpUtils.createAppendUrlFromParams(url, params.urlParamsMap);
        url = HttpUtils.createAppendUrlFromParams(url, params.urlAppendParamsMap);
        return HttpUtils.appendHeaders(headers).get().url(url).tag(tag).build();
    }
}
