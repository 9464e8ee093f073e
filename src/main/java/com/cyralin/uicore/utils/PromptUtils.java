/*
 * Static shortcuts that pass each toast request to ToastUtils, as text only, icon with text, or
 * icon only, chosen by the overload's parameter types.
 */
package com.cyralin.uicore.utils;

import android.content.Context;

public class PromptUtils {
    public static void showToast(Context context, final String msg) {
        ToastUtils.showToastWithTitle(context, msg);
    }

    public static void showToast(Context context, final Integer iconRes, CharSequence msg) {
        ToastUtils.showToastWithPicAndTitle(context, iconRes, msg);
    }
    public static void showToast(Context context, final int iconRes) {
        ToastUtils.showToastWithPic(context, iconRes);
    }
}
