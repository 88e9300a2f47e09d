/*
 * LinearLayoutManager that sizes the RecyclerView to its content by measuring one child and
 * multiplying. onMeasure measures the item at position 0 into childSize and assumes every item has
 * that size. Along the orientation the sizes add up; across it, the first item's size is used. An
 * EXACTLY spec still overrides the computed value.
 */
package com.allefen.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Index 0 holds the width and index 1 the height, each including margins; the values persist
     * between measure passes.
     */
    private int[] childSize = new int[2];

    public WrapContentLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final int widthHeightLength = 0;
        // Position 0 is measured with specs of size 0 and mode 0, which is
        // MeasureSpec.UNSPECIFIED, so the child takes its preferred size.
        measureChild(recycler, widthHeightLength, View.MeasureSpec.makeMeasureSpec(widthHeightLength, widthHeightLength), View.MeasureSpec.makeMeasureSpec(widthHeightLength, widthHeightLength), childSize);

        int width = 0;
        int height = 0;
        // Example: horizontal with 5 items, each 120 px wide and 80 px tall, gives width 600 and
        // height 80; with 0 items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                width += childSize[0];
                if (i == 0) height = childSize[1];
            } else {
                height += childSize[1];
                if (i == 0) width = childSize[0];
            }
        }
        switch (widthMode) {
            // EXACTLY takes the spec's size. The cases below have no statements, so AT_MOST and
            // UNSPECIFIED keep the computed size, even above an AT_MOST limit.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] sizes) {
        // Any exception, such as an invalid position when the list is empty, is swallowed, and
        // sizes keep their previous values, which are zero before any successful measure.
        try {
            final View view = recycler.getViewForPosition(position);
            if (view != null) {
                final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                sizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler so layout can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
        }
    }
}
