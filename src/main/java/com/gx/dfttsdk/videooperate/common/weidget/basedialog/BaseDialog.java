/*
 * Base for full-screen translucent dialogs hosted by a FragmentActivity, where a subclass supplies
 * a layout id and four hooks. The first show() builds the Dialog, sets its layout, stores its
 * Window and calls initView and initViewListener once. Every show() then calls initViewData before
 * displaying, so views and listeners are wired once while data is refreshed each time.
 */
package com.gx.dfttsdk.videooperate.common.weidget.basedialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

/**
 * 全屏对话框基类,子类给出布局并在window中查找控件
 */
public abstract class BaseDialog {

    protected FragmentActivity ctx;
    protected Window window;
    private Dialog dialog;

    public BaseDialog(FragmentActivity ctx) {
        this.ctx = ctx;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initViewData();

    protected abstract void initViewListener();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(getLayoutId());
            window = dialog.getWindow();
            initView();
            // window is assigned before initView runs because subclasses look up their views
            // through it; on later shows this whole block is skipped.
            initViewListener();
        }
        initViewData();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void initTextViewData(TextView tv, String str) {
        // A null or empty string leaves the TextView's current text as it is, such as the layout
        // default.
        if (!StringUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    /**
     * 触摸点是否落在控件内
     */
    protected boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Both the view's location and the raw event coordinates are in screen pixels, and the
        // edges count as inside: a view at x 100 with width 50 accepts raw x from 100 to 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
