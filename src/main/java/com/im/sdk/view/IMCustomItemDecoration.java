/*
 * Draws a thin divider above every list item except the first, with a wider band behind each
 * divider. getItemOffsets reserves room above each item so the items are pushed apart. onDraw then
 * paints into that gap after the items are laid out. The setters return this so they can be
 * chained, and they should be called before the list draws, because both callbacks read the
 * current field values on every pass.
 */
package com.im.sdk.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 只在条目间显示
 */
public class IMCustomItemDecoration extends RecyclerView.ItemDecoration {

    private float mDividerHeight = 1f;
    private float leftMargin = 0f;
    private float rightMargin = 0f;
    /**
     * When true and an adapter is set, the divider above the last adapter item spans the full
     * width and gets no background band.
     */
    private Boolean lastDecorationMath = false;
    private RecyclerView.Adapter adapter = null;
    private Paint mPaintBg;
    private Paint mPaint;

    public IMCustomItemDecoration() {
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setColor(Color.WHITE);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // An item with adapter position 0 gets no top offset. Every other item, including a view
        // with no position (-1), gets the divider height cast to int. For example, a height of 1.5
        // reserves 1 pixel.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            //如果是第一个，则不需要绘制上分割线
        } else {
            outRect.top = (int) mDividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            // The first item has no reserved gap above it, so nothing is painted there.
            if (index == 0) {
                continue;
            }
            // The divider sits right above the child's top edge. For example, with a height of 1
            // and a top of 100, it covers y from 99 to 100.
            float dividerTop = view.getTop() - mDividerHeight;
            float dividerLeft = parent.getPaddingLeft() + leftMargin;
            float dividerBottom = view.getTop();
            float floatRight = parent.getWidth() - parent.getPaddingRight() - rightMargin;
            if (lastDecorationMath && adapter != null) {
                // The last item is compared against the adapter's item count, not the visible
                // child count, so it matches only when the final row is on screen.
                if (index == adapter.getItemCount() - 1) {
                    dividerLeft = 0f;
                    floatRight = parent.getWidth();
                } else {
                    // The band runs from x = 0 to the right margin and spans three divider heights
                    // above and below. In the example above, it covers y from 96 to 103.
                    c.drawRect(0f, dividerTop - mDividerHeight * 3, floatRight, dividerBottom + mDividerHeight * 3, mPaintBg);
                }
            } else {
                c.drawRect(0f, dividerTop - mDividerHeight * 3, floatRight, dividerBottom + mDividerHeight * 3, mPaintBg);
            }
            // This is drawn after the band, so the divider color lies on top of the background.
            c.drawRect(dividerLeft, dividerTop, floatRight, dividerTop + mDividerHeight, mPaint);
        }

    }

    public IMCustomItemDecoration setDividerHeight(float dividerHeight) {
        this.mDividerHeight = dividerHeight;
        mPaint.setStrokeWidth(mDividerHeight);
        return this;
    }

    /**
     * The adapter is read only to find the last position.
     */
    public IMCustomItemDecoration setLastDecorationMath(Boolean lastDecorationMath, RecyclerView.Adapter adapter) {
        this.lastDecorationMath = lastDecorationMath;
        this.adapter = adapter;
        return this;
    }

    public IMCustomItemDecoration setMargin(float margin) {
        this.rightMargin = margin;
        this.leftMargin = margin;
        return this;
    }

    public IMCustomItemDecoration setBgColor(int color) {
        this.mPaintBg.setColor(color);
        return this;
    }

    public IMCustomItemDecoration setColor(int color) {
        this.mPaint.setColor(color);
        return this;
    }

    public IMCustomItemDecoration setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public IMCustomItemDecoration setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }
}
