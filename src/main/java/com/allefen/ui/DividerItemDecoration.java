/*
 * RecyclerView decoration that draws the line_divider drawable beneath every attached child,
 * across the list's width inside its horizontal padding; the stored fragment is not read here.
 */
package com.allefen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public DividerItemDecoration(SearchFragment searchFragment, Context context) {
        mDivider = ContextCompat.getDrawable(context, DrawableIds.line_divider);
        this.searchFragment = searchFragment;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: a width of 1080 with 16px padding on each side gives a divider from x=16 to
        // x=1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private Drawable mDivider;
    final SearchFragment searchFragment;
}
