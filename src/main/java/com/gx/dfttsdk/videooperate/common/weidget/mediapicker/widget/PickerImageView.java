/*
 * Thumbnail view that draws its image normally and then, while the view's selected state is set,
 * covers it with a translucent tint and a border.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 选中时盖一层半透明色并描边的缩略图
 */
public class PickerImageView extends ImageView {

    private static final int SELECTED_MASK = 0x6600A0E9;
    private final Paint borderPaint = new Paint();

    public PickerImageView(Context context) {
        this(context, null);
    }

    public PickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF00A0E9);
        // The 4 is in dp and is turned into pixels with the display density: at density 3 the
        // stroke is 12 px wide.
        borderPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This reads View.isSelected, so callers drive the overlay with setSelected. Both layers
        // are painted after super.onDraw, which places them on top of the image.
        if (isSelected()) {
            canvas.drawColor(SELECTED_MASK);
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
