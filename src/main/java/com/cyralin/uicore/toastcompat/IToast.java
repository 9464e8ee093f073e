/*
 * Toast abstraction whose setters return the instance, so calls chain before show() or cancel().
 */
package com.cyralin.uicore.toastcompat;

import android.view.View;

public interface IToast {
    IToast setDuration(long duration);
    IToast setText(String text);
    IToast setView(View view);
    IToast setGravity(int gravity, int x, int y);
    IToast setMargin(float horizontalMargin, float verticalMargin);
    void show();
    void cancel();
}
