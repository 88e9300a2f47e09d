package com.allefen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of IR test buttons; swiping can be locked while a test message is shown.
 */
public class TestBtnViewPager extends ViewPager {
    private static final String TAG = TestBtnViewPager.class.getName();

    private boolean swipeEnabled = true;

    public TestBtnViewPager(Context context) {
        super(context);
    }

    public TestBtnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledSwipe(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
