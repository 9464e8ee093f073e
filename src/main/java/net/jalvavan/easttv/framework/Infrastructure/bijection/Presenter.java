/*
 * Generic presenter base that holds its view and offers empty lifecycle hooks for subclasses.
 */
package net.jalvavan.easttv.framework.Infrastructure.bijection;

import android.os.Bundle;

/**
 * Logic half of a screen. The view is bound in create and kept until the presenter is dropped.
 */
public class Presenter<V> {

    private V view;

    public V getView() {
        return view;
    }

    /**
     * Package-private, so only PresenterHelper starts a presenter; the view is stored before
     * onCreate runs, so getView already works inside onCreate.
     */
    void create(V view, Bundle savedState) {
        this.view = view;
        onCreate(view, savedState);
    }

    protected void onCreate(V view, Bundle savedState) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }
}
