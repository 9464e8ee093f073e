/*
 * Adds nothing to GridView. The three constructors pass straight through, so the view can be
 * created in code or inflated from XML with or without a default style attribute.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 媒体选择列表所用的 GridView
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
