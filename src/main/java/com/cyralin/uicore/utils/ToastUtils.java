/*
 * Shows short toasts: either the platform text toast, or a centred toast inflated from
 * uicw_layout_toast with an icon and text. showToastWithPic delegates to showToastWithPicAndTitle
 * with no text. That method hides whichever of the icon and text is not given.
 */
package com.cyralin.uicore.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.uicore.R;

/**
 * Short toasts: text alone, or an icon with optional text in the middle of the screen.
 */
public class ToastUtils {

    public static void showToastWithTitle(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithPicAndTitle(Context context, Integer iconRes, CharSequence msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.uicw_layout_toast, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.uicw_toast_icon);
        TextView tvText = (TextView) view.findViewById(R.id.uicw_toast_text);
        // A null iconRes hides the icon view. Int callers such as showToastWithPic are autoboxed
        // and so are never null.
        if (iconRes != null) {
            ivIcon.setImageResource(iconRes);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // Null or empty text hides the text view, so a toast given neither shows only the bare
        // layout.
        if (msg != null && msg.length() > 0) {
            tvText.setText(msg);
        } else {
            tvText.setVisibility(View.GONE);
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastWithPic(Context context, int iconRes) {
        showToastWithPicAndTitle(context, iconRes, null);
    }
}
