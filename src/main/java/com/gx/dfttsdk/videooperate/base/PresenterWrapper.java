/*
 * Base presenter that, on construction, takes the shared CustomerEvent instance and the default
 * EventBus, and on onCreate builds avatar and media-picture image configurations with default
 * drawables. The lifecycle overrides only pass through to the parent and are marked CallSuper, so
 * subclasses that override them must chain up. Four empty sticky subscriber methods, one for each
 * EventBus thread mode, are there for subclasses to override so they receive CustomerEvent on the
 * thread they need; nothing in this class calls register on the bus. removeFragment is a small
 * helper for taking a fragment out through a transaction.
 */
package com.gx.dfttsdk.videooperate.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.cyralin.imageloader.config.ImageLoaderConfiguration;
import com.cyralin.uicore.R;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBasePresenter;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresenterWrapper<T> extends BeamBasePresenter<T> {

    private static final String TAG = PresenterWrapper.class.getSimpleName();

    protected ImageLoaderConfiguration options;
    protected ImageLoaderConfiguration mediaPicOptions;
    /**
     * Holds the instance returned by CustomerEvent.getInstance, which getEvent hands out again.
     */
    protected CustomerEvent event;
    protected EventBus eventBus;

    public PresenterWrapper() {
        // Both references are taken at construction, so they are set before onCreate and stay set
        // for the whole life of the presenter.
        event = CustomerEvent.getInstance();
        eventBus = EventBus.getDefault();
    }

    @CallSuper
    @Override
    protected void onCreate(T view, Bundle savedState) {
        super.onCreate(view, savedState);
        // init runs after the parent's onCreate, so options and mediaPicOptions stay null until
        // onCreate has been called.
        init();
    }

    private void init() {
        // These defaults come from the uicore library's resources, not from this module's R that
        // CustomerBaseAdapter uses.
        initImageDisplay(R.drawable.uicw_ic_default_user_avatar, R.drawable.uicw_ic_default_user_avatar, false);
        initMediaPicImageDisplay(R.drawable.uicw_ic_default_pic_bg, R.drawable.uicw_ic_default_pic_bg, false);

    }

    /**
     * @param imageResOnLoading      下载过程中显示的图片
     * @param imageErrrorResOnLoading 下载错误时显示的图片
     * @param isShowPlace            是否显示加载中的图片
     */
    protected void initImageDisplay(int imageResOnLoading, int imageErrrorResOnLoading, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder()
                .placeHolder(imageResOnLoading).setError(imageErrrorResOnLoading).setShowPlace(isShowPlace);
        // Replaces options on each call, so a subclass calling this after onCreate overrides the
        // defaults set by init.
        options = builder.build();
    }

    /**
     * @param imageResOnLoading      下载过程中显示的图片
     * @param imageErrrorResOnLoading 下载错误时显示的图片
     * @param isShowPlace            是否显示加载中的图片
     */
    public void initMediaPicImageDisplay(int imageResOnLoading, int imageErrrorResOnLoading, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder()
                .placeHolder(imageResOnLoading).setError(imageErrrorResOnLoading).setShowPlace(isShowPlace);
        mediaPicOptions = builder.build();
    }

    /**
     * CallSuper obliges subclasses that override these lifecycle methods to call through, so the
     * parent's handling still runs.
     */
    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-----------------------------我是分割线-------------------------------------------

    protected void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Returns without doing anything when Utils.isEmpty reports either the manager or the
        // fragment as empty.
        if (Utils.isEmpty(fragmentManager) || Utils.isEmpty(fragment)) return;
        FragmentTransaction liveFragmentTransaction = fragmentManager.beginTransaction();
        liveFragmentTransaction.remove(fragment);
        // commit schedules the removal instead of running it at once, and FragmentTransaction
        // throws if a commit comes after the host has saved its state.
        liveFragmentTransaction.commit();
    }

    //-----------------------------我是分割线-------------------------------------------


    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(CustomerEvent event) {
    }

    /**
     * These four empty handlers are meant to be overridden; each picks an EventBus thread mode,
     * and sticky means a newly registered subscriber at once receives the last sticky
     * CustomerEvent posted. MAIN delivers on the Android main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(CustomerEvent event) {
    }

    /**
     * BACKGROUND runs on the posting thread when that is not the main thread, and otherwise on a
     * background thread shared with other such deliveries.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEventBackgroundThread(CustomerEvent event) {
    }

    /**
     * ASYNC always runs on a pool thread separate from both the posting thread and the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onEventAsync(CustomerEvent event) {
    }

    /**
     * Default answers for subclass hooks: true here and false for statusBarToWindowsTop, unless a
     * subclass overrides them.
     */
    protected boolean isNeedRestart() {
        return true;
    }

    protected boolean statusBarToWindowsTop() {
        return false;
    }

    //--------------------------------------我是分割线----------------------------------------------

    public CustomerEvent getEvent() {
        return event;
    }

    /**
     * Returns the process-wide bus from EventBus.getDefault, so every presenter holds the same
     * instance.
     */
    public EventBus getEventBus() {
        return eventBus;
    }
}
