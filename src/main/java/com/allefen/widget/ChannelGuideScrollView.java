package com.allefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of the channel guide: on each touch that starts on the guide it lets the screen hook its
 * item touch listeners onto the channel and program lists before they see the touch.
 */
public class ChannelGuideScrollView extends LinearLayout {
    private static final String TAG = ChannelGuideScrollView.class.getName();

    private GuideScrollCallback scrollCallback;

    public ChannelGuideScrollView(Context context) {
        super(context);
    }

    public ChannelGuideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(GuideScrollCallback callback) {
        scrollCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scrollCallback != null) {
            scrollCallback.addItemTouchListeners();
        }
        return super.onInterceptTouchEvent(event);
    }
}
