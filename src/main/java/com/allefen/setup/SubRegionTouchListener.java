package com.allefen.setup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the sub region as chosen by the user when the spinner is touched.
 */
class SubRegionTouchListener implements View.OnTouchListener {
    final SubRegionAdapterRunnable parent;

    SubRegionTouchListener(SubRegionAdapterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch sets countryChanged, which SubRegionItemSelectedListener requires before it
        // acts. Returning false keeps the spinner's own handling.
        parent.parent.parent.parent.parent.fragment.countryChanged = true;
        return false;
    }
}
