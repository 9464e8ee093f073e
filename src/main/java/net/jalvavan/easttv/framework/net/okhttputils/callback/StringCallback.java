/*
 * Callback that reads the whole response body as a string on the worker thread, before BaseRequest
 * closes the response.
 */
package net.jalvavan.easttv.framework.net.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
