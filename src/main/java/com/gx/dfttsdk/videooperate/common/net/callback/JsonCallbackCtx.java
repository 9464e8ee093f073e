/*
 * Binds a response type for the no-loading JSON callback, with or without an explicit Android
 * Context.
 */
package com.gx.dfttsdk.videooperate.common.net.callback;

import android.content.Context;

import com.gx.dfttsdk.videooperate.common.net.expand.callback.JsonCallbackWithoutLoading;

public abstract class JsonCallbackCtx<T> extends JsonCallbackWithoutLoading<T> {

    public JsonCallbackCtx(Context context) {
        super(context);
    }

    public JsonCallbackCtx(){
        super();
    }
}
