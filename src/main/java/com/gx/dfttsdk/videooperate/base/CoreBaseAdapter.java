/*
 * Keeps the context and item list in protected fields for subclasses' adapter methods; the
 * no-argument constructor leaves both null.
 */
package com.gx.dfttsdk.videooperate.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base holding the context, the items and the list view (Q) they show in. init()
 * runs at the end of every constructor.
 */
public abstract class CoreBaseAdapter<T, Q> extends BaseAdapter {

    protected Context ctx;
    protected List<T> list;
    protected Q q;

    public CoreBaseAdapter() {
        init();
    }

    public CoreBaseAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        this.list = list;
        init();
    }

    public CoreBaseAdapter(Context ctx, List<T> list, Q q) {
        this.ctx = ctx;
        this.list = list;
        this.q = q;
        init();
    }

    /**
     * Runs from the superclass constructor, before subclass field initializers, so an override
     * cannot rely on fields declared in the subclass.
     */
    protected void init() {
    }
}
