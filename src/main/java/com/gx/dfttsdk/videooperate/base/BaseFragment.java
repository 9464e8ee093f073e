/*
 * Base for presenter-backed fragments whose onCreateView runs a fixed sequence: capture the host
 * activity, build the avatar and media image settings, keep the inflater, let the subclass build
 * its root view, then call initViews, initData and setViewListener. Text helpers fill a TextView
 * only when a value is present and hide it otherwise.
 */
package com.gx.dfttsdk.videooperate.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.cyralin.imageloader.config.ImageLoaderConfiguration;

import net.jalvavan.easttv.framework.Infrastructure.bijection.BeamFragment;
import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述：定义BaseFragment
 */

public abstract class BaseFragment<T extends Presenter> extends BeamFragment<T> {

    /**
     * Host activity captured in onCreateView; it stays null until the view is first created.
     */
    protected FragmentActivity ctx;
    protected LayoutInflater baseLayoutInflater;
    protected ImageLoaderConfiguration options;
    protected ImageLoaderConfiguration mediaPicOptions;
    protected CustomerEvent event = CustomerEvent.getInstance();
    protected EventBus eventBus = EventBus.getDefault();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ctx = getActivity();
        init();
        // Stored before the abstract onCreateView runs, so the subclass can inflate its layout
        // with the inflater the framework supplied.
        baseLayoutInflater = inflater;
        // The subclass must return the root view; it is passed to initViews and returned to the
        // framework as the fragment's view.
        View rootView = onCreateView(container, savedInstanceState);
        initViews(rootView);
        // Receives the same savedInstanceState as onCreateView, so restored state can be read here
        // after the views exist.
        initData(savedInstanceState);
        setViewListener();
        return rootView;
    }

    private void init() {
        // Same defaults as BaseActivity: the default avatar for avatars and the default picture
        // background for media pictures, with isShowPlace false.
        initImageDisplay(R.drawable.shvo_ic_default_user_avatar, R.drawable.shvo_ic_default_user_avatar, false);
        initMediaPicImageDisplay(R.drawable.shvo_ic_default_pic_bg, R.drawable.shvo_ic_default_pic_bg, false);
    }

    protected void initImageDisplay(int imageResOnLoading,
                                    int imageResForEmptyUri, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder =
                new ImageLoaderConfiguration.Builder()
                        .placeHolder(imageResOnLoading)
                        .setError(imageResForEmptyUri)
                        .setShowPlace(isShowPlace);
        options = builder.build();
    }

    public void initMediaPicImageDisplay(int imageResOnLoading,
                                         int imageResForEmptyUri, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder =
                new ImageLoaderConfiguration.Builder()
                        .placeHolder(imageResOnLoading)
                        .setError(imageResForEmptyUri)
                        .setShowPlace(isShowPlace);
        mediaPicOptions = builder.build();
    }

    protected abstract View onCreateView(ViewGroup container,
                                         Bundle savedInstanceState);

    protected abstract void initViews(View rootView);

    protected abstract void setViewListener();

    protected abstract void initData(Bundle savedInstanceState);

    protected void initTextViewData(TextView tv, String str) {
        // Null or empty leaves the current text in place and the visibility untouched.
        if (!StringUtils.isEmpty(str))
            tv.setText(str);
    }

    protected void initTextViewVisibilityData(TextView tv, String str) {
        // Hidden for null, empty, exactly "0" or exactly "0.0"; values such as "0.00" or " 0"
        // count as content and are shown.
        if (!StringUtils.isEmpty(str) && !StringUtils.equals(str, "0") && !StringUtils.equals(str, "0.0")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);

        } else {
            // INVISIBLE keeps the view's space in the layout; this method and
            // initTextViewVisibilityInvisibleData behave the same.
            tv.setVisibility(View.INVISIBLE);
        }
    }

    protected void initTextViewVisibilityGoneData(TextView tv, String str) {
        if (!StringUtils.isEmpty(str) && !StringUtils.equals(str, "0") && !StringUtils.equals(str, "0.0")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);

        } else {
            // GONE removes the view from layout, so neighbouring views shift into its space.
            tv.setVisibility(View.GONE);
        }
    }

    protected void initTextViewVisibilityInvisibleData(TextView tv, String str) {
        if (!StringUtils.isEmpty(str) && !StringUtils.equals(str, "0") && !StringUtils.equals(str, "0.0")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);

        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    protected void initTextViewData(TextView tv, int resId) {
        tv.setText(resId);
    }

}
