/*
 * Base list adapter that builds two image-loading configurations, one for avatars and one for
 * media pictures, whenever init runs, and serves items from the inherited list by position. init
 * lets the parent initialise first, then fills options and mediaPicOptions with default drawables
 * and the loading image turned off. Subclasses may call either init method again later to replace
 * a configuration. Row code looks up child views through the typed $ helper.
 */
package com.gx.dfttsdk.videooperate.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.gx.dfttsdk.videooperate.R;
import com.cyralin.imageloader.config.ImageLoaderConfiguration;

import java.util.List;

public abstract class CustomerBaseAdapter<T, Q> extends CoreBaseAdapter<T, Q> {

    protected ImageLoaderConfiguration options;
    protected ImageLoaderConfiguration mediaPicOptions;

    public CustomerBaseAdapter() {
        super();
    }

    public CustomerBaseAdapter(Context ctx, List<T> list) {
        super(ctx, list);
    }

    public CustomerBaseAdapter(Context ctx, List<T> list, Q q) {
        super(ctx, list, q);
    }

    @Override
    protected void init() {
        super.init();
        // The same drawable is used while loading and on error, and false turns the loading image
        // off, as the parameter notes on these methods describe.
        initImageDisplay(R.drawable.shvo_ic_default_user_avatar, R.drawable.shvo_ic_default_user_avatar, false);
        initMediaPicImageDisplay(R.drawable.shvo_ic_default_pic_bg, R.drawable.shvo_ic_default_pic_bg, false);
    }

    /**
     * @param imageResOnLoading      下载过程中显示的图片
     * @param imageErrrorResOnLoading 下载错误时显示的图片
     * @param isShowPlace            是否显示加载中的图片
     */
    protected void initImageDisplay(int imageResOnLoading, int imageErrrorResOnLoading, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder()
                .placeHolder(imageResOnLoading).setError(imageErrrorResOnLoading).setShowPlace(isShowPlace);
        // Each call builds a new configuration and replaces options, so a call made after init
        // overrides the defaults set there.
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

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter reports no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int i) {
        // There is no check here, so the position must lie within the range that getCount
        // reported.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @NonNull
    protected final <E extends View> E $(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }

}
