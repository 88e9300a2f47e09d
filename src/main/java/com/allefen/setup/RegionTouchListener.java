package com.allefen.setup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the region as chosen by the user when the spinner is touched.
 */
class RegionTouchListener implements View.OnTouchListener {
    final RegionAdapterRunnable parent;

    RegionTouchListener(RegionAdapterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch sets regionLocked. Returning false leaves the event to the spinner, so it
        // still opens.
        parent.parent.fragment.regionLocked = true;
        return false;
    }
}
