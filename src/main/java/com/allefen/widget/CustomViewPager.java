package com.allefen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, and which tells a listener when the user swipes on
 * past its last page.
 */
public class CustomViewPager extends ViewPager {
    private static final String TAG = CustomViewPager.class.getName();
    /** Distance, in pixels, a swipe must travel past the last page to count as a swipe out. */
    private static final int SWIPE_OUT_DISTANCE = 100;

    private boolean pagingEnabled = true;
    private DismissCallback swipeOutListener;
    private float downX;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setOnSwipeOutListener(DismissCallback listener) {
        swipeOutListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        checkSwipeOut(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        checkSwipeOut(event);
        return super.onTouchEvent(event);
    }

    private void checkSwipeOut(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && swipeOutListener != null && getAdapter() != null
                && getCurrentItem() == getAdapter().getCount() - 1 && downX - event.getX() > SWIPE_OUT_DISTANCE) {
            swipeOutListener.onDismiss();
        }
    }
}
