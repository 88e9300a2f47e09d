package com.allefen.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Makes a screen with text input shrink above the soft keyboard instead of being covered by it:
 * on every layout pass (GlobalLayoutForwarder) the content view is made to end at the keyboard's
 * top, and to fill the window's content frame again when the keyboard is gone.
 */
public final class AdjustResizeHelper {
    private static final String TAG = AdjustResizeHelper.class.getName();

    private final View content;
    private final ViewGroup.LayoutParams contentParams;
    private int usableHeightPrevious;

    private AdjustResizeHelper(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        contentParams = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutForwarder(this));
    }

    public static void attach(Activity activity) {
        if (activity != null) {
            FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
            if (frame != null && frame.getChildCount() > 0) {
                new AdjustResizeHelper(activity);
            }
        }
    }

    /**
     * Fits the content into the part of the window the keyboard leaves free: from its own top on
     * the screen (under the action bar) down to the keyboard's top. When the keyboard is gone it
     * fills the content frame again (match_parent, as the layouts give it), not the whole root
     * view, which would run past the screen's bottom by the action bar's height.
     */
    void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom - visible.top;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeightNow;
            int[] top = new int[2];
            content.getLocationOnScreen(top);
            // more than a quarter of the screen hidden: the keyboard is up
            contentParams.height = keyboardHeight > fullHeight / 4 ? visible.bottom - top[1] : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
