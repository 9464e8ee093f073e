/*
 * An AdapterView that lays all adapter rows side by side and scrolls them horizontally by drag.
 * Data changes, reported by the registered DataSetObserver or by setAdapter, set dataChanged and
 * request layout. onLayout then rebuilds and measures one child per adapter item, reusing old
 * children as convert views by position. Every layout pass positions the children from
 * scrollOffset. The GestureDetector turns drags into offset changes and taps into
 * performItemClick, and selection is not supported.
 */
package com.gx.dfttsdk.videooperate.common.weidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 描述：横向列表，拖动滚动，点击条目时把行 id 交给 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the content is shifted left; only onLayout clamps it, so after a drag it can be out
     * of range until the next layout pass.
     */
    private int scrollOffset = 0;
    /**
     * Summed measured width of all rows, recomputed only when rows are rebuilt.
     */
    private int contentWidth = 0;
    // Rows are rebuilt from the adapter only after a data change; a drag just moves them.
    private boolean dataChanged = true;
    private GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled as a change, so the rows are rebuilt from whatever the
            // adapter now reports.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the rest of the gesture,
                // since onTouchEvent returns this result for ACTION_DOWN.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous minus the current finger x, so dragging left by 30 px
                // adds 30 and reveals content further right; the layout pass applies and clamps
                // the change.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index serves as the adapter position because onLayout adds
                        // exactly one child per item, in adapter order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter stops notifying this view before the new one is attached.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts scrolled to the start with no rows, and the forced onChanged makes
        // the next layout pass build them.
        scrollOffset = 0;
        removeAllViewsInLayout();
        dataObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Height available to rows inside the vertical padding, used both for measuring and for
        // centring.
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        if (dataChanged) {
            dataChanged = false;
            ArrayList<View> oldRows = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                oldRows.add(getChildAt(i));
            }
            removeAllViewsInLayout();
            contentWidth = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Every item gets a view at once, with no windowing, so the cost grows with the
                // adapter size; the old child at the same index is offered for reuse.
                View child = adapter.getView(i, i < oldRows.size() ? oldRows.get(i) : null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Rows without params get wrap-content width and fill the height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                // A fixed width is enforced exactly, while a wrap or match width is measured
                // unbounded, so such a row takes its natural width either way.
                int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                // A fixed height is exact, match-parent is exactly the available height, and
                // wrap-content may use up to it.
                int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                child.measure(widthSpec, heightSpec);
                contentWidth += child.getMeasuredWidth();
            }
        }
        // The offset stays between the first row at the left edge and the last row at the right.
        int maxOffset = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - (right - left));
        // E.g. 1000 px of rows, no padding and a 400 px wide view give maxOffset 600, so an offset
        // of 700 becomes 600 and -50 becomes 0; content narrower than the view always sits at
        // offset 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows shorter than the available height are centred vertically.
            int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
