package com.gx.dfttsdk.videooperate.common.net.expand.callback;

import android.content.Context;

import com.gx.dfttsdk.videooperate.common.net.expand.help.CommonCallback;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A JSON callback that reads its response type from the subclass's generic argument.
 */
public abstract class JsonCallbackWithoutLoading<T> extends CommonCallback<T>{

    public JsonCallbackWithoutLoading(Context context) {
        super(context);
    }

    public JsonCallbackWithoutLoading(){
        // With no context given, this takes the context from SHVideoOperate's shared instance.
        super(SHVideoOperate.getInstance().getContext());
    }

    @Override
    public Type getResponseType() {
        // This only works for a subclass that binds T directly. For example, new
        // JsonCallbackCtx<ServerAuth>(){} has the superclass JsonCallbackCtx<ServerAuth> and
        // yields ServerAuth. A raw subclass fails the cast.
        Type genType = this.getClass().getGenericSuperclass();
        return ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public Class<T> getResponseClass() {
        return null;
    }
}
