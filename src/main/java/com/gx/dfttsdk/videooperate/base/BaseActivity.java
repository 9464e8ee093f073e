/*
 * Base for presenter-backed activities that fixes a startup order: image-loader defaults are
 * built, the layout from getLayoutId is inflated and shown, the status bar is set black, then the
 * subclass's initView, initData and setViewListener run in that order. It also closes the soft
 * keyboard on pause and back, pins resources to a default configuration, and offers blurred image
 * loading, swipe-refresh styling and full-screen helpers for the system bars. Empty sticky
 * CustomerEvent hooks are declared for each EventBus thread mode.
 */
package com.gx.dfttsdk.videooperate.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.common.systembar.Eyes;
import com.cyralin.imageloader.ImageLoaderUtils;
import com.cyralin.imageloader.config.ImageLoaderConfiguration;
import com.cyralin.imageloader.config.Scheme;

import java.util.HashMap;
import java.util.Map;

import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.utils.AppManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：定义个BaseActivity
 */
public abstract class BaseActivity<T extends Presenter> extends BeamBaseActivity<T> {

    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate, so it is null until then; getDemin reads resources through
     * it.
     */
    protected FragmentActivity ctx;
    protected View contentView;
    protected Bundle savedInstanceState;
    /**
     * Default image settings for avatars, built by init before initView; displayImageBlurImage
     * changes its blur fields in place.
     */
    protected ImageLoaderConfiguration options;
    protected ImageLoaderConfiguration mediaPicOptions;
    protected CustomerEvent event = CustomerEvent.getInstance();
    /**
     * The process-wide default EventBus instance.
     */
    protected EventBus eventBus = EventBus.getDefault();
    protected Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so every hook called later in onCreate can use ctx.
        ctx = this;

        // Runs before the layout is inflated, so options and mediaPicOptions exist by the time
        // initView and initData load images.
        init();

        this.savedInstanceState = savedInstanceState;
        getLayoutInflater();
        // contentView is the layout shown in the window, so $$ finds the views on screen.
        this.contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        //布局文件加载
        setContentView(contentView);


        //设置状态栏颜色
        Eyes.setStatusBarColor(this, Color.BLACK);


        //控件初始化
        initView();
        //数据初始化
        initData();
        //设置控件监听
        setViewListener();
    }

    /**
     * 布局ID，子类必须要实现
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 控件初始化
     */
    protected abstract void initView();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * 控件监听初始化操作放在这个方法中
     */
    protected abstract void setViewListener();

    /**
     * Looks ids up in contentView, the tree set by setContentView.
     */
    protected <E extends View> E $$(@IdRes int id) {
        return $(contentView, id);
    }

    private void init() {
        // Avatars use the default avatar as both loading placeholder and error image, and media
        // pictures use the default picture background for both, each with isShowPlace false.
        initImageDisplay(R.drawable.shvo_ic_default_user_avatar, R.drawable.shvo_ic_default_user_avatar, false);
        initMediaPicImageDisplay(R.drawable.shvo_ic_default_pic_bg, R.drawable.shvo_ic_default_pic_bg, false);
    }

    /**
     * Replaces options with a new configuration on each call; a subclass can call it again after
     * onCreate to change the defaults used by the two-argument blur overload.
     */
    protected void initImageDisplay(int imageResOnLoading, int imageErrrorResOnLoading, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder().placeHolder(imageResOnLoading)
                .setError(imageErrrorResOnLoading)
                .setShowPlace(isShowPlace);
        options = builder.build();
    }

    /**
     * Public, unlike initImageDisplay, so code outside subclasses can also reset mediaPicOptions.
     */
    public void initMediaPicImageDisplay(int imageResOnLoading, int imageErrrorResOnLoading, boolean isShowPlace) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder().placeHolder(imageResOnLoading)
                .setError(imageErrrorResOnLoading)
                .setShowPlace(isShowPlace);
        mediaPicOptions = builder.build();
    }

    protected void displayImageBlurImage(String url,
                                         ImageView iv) {
        // Passes the shared options field, so the blur flags set below are written onto that
        // field's object.
        displayImageBlurImage(url, iv, options);
    }

    /**
     * 为控件加载模糊图片
     *
     * @param url
     * @param iv
     * @param options
     */
    protected void displayImageBlurImage(String url,
                                         ImageView iv, ImageLoaderConfiguration options) {
        // Uses a blur progress of 23 when none is given.
        displayImageBlurImage(url, iv, options, 23);
    }

    /**
     * 为控件加载模糊图片，非http(s)地址按drawable资源处理
     *
     * @param url
     * @param iv
     * @param options
     */
    protected void displayImageBlurImage(String url,
                                         ImageView iv, ImageLoaderConfiguration options, int progress) {
        // The flags are written onto the configuration passed in, not a copy, and that same object
        // carries them into displayImage.
        options.isBlur = true;
        options.blurProgress = progress;
        if (!StringUtils.startsWithAny(url, Constants.HTTP, Constants.HTTPS))
            url = Scheme.DRAWABLE.wrap(url);
        ImageLoaderUtils.getInstance().displayImage(url, iv, options);
        // Resetting isBlur after displayImage returns keeps later plain loads that use this object
        // unblurred; blurProgress stays at the last value set.
        options.isBlur = false;
    }


    public void initSwipeLayout(SwipeRefreshLayout swipeLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Colours the refresh spinner a single red, rgb(218, 59, 56).
        swipeLayout.setColorSchemeColors(Color.rgb(218, 59, 56));
        swipeLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Only a true argument does anything: the keyboard is hidden, the activity is dropped from
     * AppManager's stack, and the activity is finished. With false the screen stays open.
     */
    public void onTitleBackClick(boolean isShowTips) {
        if (isShowTips) {
            hideKeyBoard(getKeyBoardView());
            AppManager.getAppManager().finishActivity(this);
            this.finish();
        }
    }

    /**
     * Returns null by default, which makes hideKeyBoard fall back to whichever view has focus; a
     * subclass can return a specific view instead.
     */
    protected View getKeyBoardView() {
        return null;
    }

    private void hideKeyBoard(View token) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view, the focused view's window token is used with HIDE_NOT_ALWAYS, and if
        // nothing has focus no call is made. A given view is used with flags 0.
        if (token == null) {
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            imm.hideSoftInputFromWindow(token.getWindowToken(), 0);
        }
    }

    public void hideKeyBoard() {
        hideKeyBoard(null);
    }

    protected void initTextViewData(TextView tv, CharSequence str) {
        // Null or empty text leaves the view's current text unchanged.
        if (!StringUtils.isEmpty(str))
            tv.setText(str);
    }

    protected void initTextViewData(TextView tv, int resId) {
        tv.setText(resId);
    }

    /**
     * 需要时强制竖屏。
     */
    @Override
    protected void onResume() {
        // Orientation is requested only when forcePortrait says so and the activity is not already
        // portrait, which avoids repeating the request.
        if (forcePortrait() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    private boolean forcePortrait() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 强制在不同机型上，字体大小不变。
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // A fresh Configuration after setToDefaults has font scale 1, so updating the resources
        // with it ignores the user's system font size. If any step throws, the stack trace is
        // printed and plain super resources are returned.
        Resources res = null;
        try {
            res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
            res = super.getResources();
        }
        return res;
    }


    /**
     * 强制收起输入法
     */
    @Override
    protected void onPause() {
        // Runs on every pause, so leaving the activity for any reason closes the keyboard.
        hideKeyBoard(getKeyBoardView());
        super.onPause();
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // lower api
            View v = this.getWindow().getDecorView();
            // API levels 12 to 18 (above HONEYCOMB 11, below KITKAT 19) get hidden navigation and
            // full screen; API 11 and older get nothing.
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From KITKAT on, IMMERSIVE_STICKY is added so that bars swiped into view hide again
            // by themselves.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void hideBottomUIMenuListener() {
        Window window = getWindow();
        // Skipped when the activity has no window.
        if (window != null) {
            // Whenever the system bars' visibility changes, for example after a tap brings the
            // navigation bar back, the same flags as hideBottomUIMenu are set again.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int vis) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        View v = getWindow().getDecorView();
                        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //for new api versions.
                        View decorView = getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }

    /**
     * 获取尺寸。
     *
     * @param resId
     * @return
     */
    protected int getDemin(int resId) {
        // getDimension returns pixels as a float and the cast truncates, so 12.7 becomes 12.
        return (int) ctx.getResources().getDimension(resId);
    }

    @Override
    public void onBackPressed() {

        // Always passes true, so back hides the keyboard and closes this activity through
        // AppManager in place of the default back handling.
        onTitleBackClick(true);
    }

    /**
     * 代码中定义的 onEvent 方法，就是 eventBus.post 之后的触发的执行方法。
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING) //此处设置sticky为true则为粘性事件。
    public void onEvent(CustomerEvent msg) {
    }

    /**
     * 不管哪个线程发，都是在UI线程收到并执行
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerEvent msg) {
    }

    /**
     * 在后台线程收到并执行
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(CustomerEvent msg) {
    }

    /**
     * 会新开一个线程来触发
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CustomerEvent msg) {
    }


    /**
     * 是否是需要重启，如果重启，为false；否则，为true;
     *
     * @return
     */
    protected boolean isNeedRestart() {
        return true;
    }
}
