package tv.peel.widget.alwayson;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Picks out a tap on the always-on handle, so DragTouchListener opens the panel instead of
 * dragging.
 */
final class HandleGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
