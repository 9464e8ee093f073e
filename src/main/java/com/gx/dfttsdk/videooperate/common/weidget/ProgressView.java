/*
 * Draws recorded segments as yellow bars on a grey background, scaled to maxDuration, plus a white
 * marker at minTime. Each setter stores its value and redraws. setData keeps the caller's list
 * itself, so later changes to that list show only after another invalidate.
 */
package com.gx.dfttsdk.videooperate.common.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录制进度条:按最长时间画出各段,段间留空,并标出最短时间
 */
public class ProgressView extends View {

    private static final int GAP_PX = 3;

    private final Paint partPaint = new Paint();
    private final Paint minPaint = new Paint();
    private int maxDuration;
    private int minTime;
    private LinkedList<Part> data = new LinkedList<>();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        partPaint.setColor(Color.rgb(255, 196, 0));
        minPaint.setColor(Color.WHITE);
        setBackgroundColor(Color.rgb(68, 68, 68));
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
        invalidate();
    }

    public void setData(LinkedList<Part> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a positive maximum is set, which also avoids dividing by zero
        // below.
        if (maxDuration <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float left = 0;
        for (Part part : data) {
            // Each part's width is its share of the view, capped at the right edge, and the next
            // part starts GAP_PX further on. E.g. width 1000, max 10000 and parts of 2000 and 3000
            // draw 0 to 200 and 203 to 503. The gaps add up, so later parts sit slightly right of
            // their time.
            float right = Math.min(width, left + (float) width * part.getDuring() / maxDuration);
            canvas.drawRect(left, 0, right, height, partPaint);
            left = right + GAP_PX;
        }
        // The marker is GAP_PX wide and starts at the minimum time's position, e.g. minTime 3000
        // in that example gives 300 to 303.
        float minX = (float) width * minTime / maxDuration;
        canvas.drawRect(minX, 0, minX + GAP_PX, height, minPaint);
    }

    /**
     * 一段录制
     */
    public static class Part {
        private String key;
        private int during;

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Length of this segment, in the same unit as maxDuration.
         */
        public int getDuring() {
            return during;
        }

        public void setDuring(int during) {
            this.during = during;
        }
    }
}
