package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Decides, per touch, whether the guide's lists get the gesture. While tracking is off, any touch
 * lasting 400 ms or moving at least 10 pixels vertically is intercepted and dropped, so only quick
 * taps reach rows. While tracking is on, every touch passes through.
 */
class TouchInterceptor implements RecyclerView.OnItemTouchListener {

    /**
     * Time limit in milliseconds for a touch to still count as a tap.
     */
    private final int longPressTimeoutMs;
    /**
     * Vertical movement in pixels allowed for a tap.
     */
    private final int tapSlop;
    private long downTime;
    private float downY;
    private float currentY;
    private float deltaY;

    final ChannelGuideFragment guide;

    TouchInterceptor(ChannelGuideFragment guide) {
        this.guide = guide;
        this.longPressTimeoutMs = 400;
        this.tapSlop = 10;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // With tracking on, touches always go to the list's children.
        if (this.guide.trackingEnabled) {
            return false;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The down event's time and Y position are the reference points for the move and up
            // events that follow.
            downTime = System.currentTimeMillis();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_UP) {
            currentY = e.getY();
            // For example, a touch going down at Y 100 and moving to Y 106 after 150 ms has a
            // delta of 6. It passes through, while a move to Y 115 is intercepted.
            deltaY = Math.abs(currentY - downY);
            long activeTime = System.currentTimeMillis() - downTime;
            // a short gesture that stays within tapSlop pixels is not intercepted;
            // anything lasting longPressTimeoutMs or moving further is
            if (activeTime < this.longPressTimeoutMs && deltaY < this.tapSlop) {
                return false;
            }
            // Once intercepted, later events go to onTouchEvent, which ignores them, so the rows
            // do not see the gesture.
            return true;
        }

        // Any other action, such as cancel, is never intercepted.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // no need for this code
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // no need for this code
    }

}
