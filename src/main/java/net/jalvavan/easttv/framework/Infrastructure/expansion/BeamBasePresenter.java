/*
 * Presenter base that resolves the hosting activity from its view, so the same presenter code
 * works behind an activity or a fragment.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;

/**
 * Presenter with access to the activity of its view, whether the view is an activity or a
 * fragment.
 */
public class BeamBasePresenter<T> extends Presenter<T> {

    public Activity getActivity() {
        Object view = getView();
        if (view instanceof Fragment) {
            // Fragment.getActivity returns null while the fragment is not attached.
            return ((Fragment) view).getActivity();
        }
        // Any other view is cast to Activity; a null view gives null.
        return (Activity) view;
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }
}
