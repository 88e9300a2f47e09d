/*
 * Consumes every touch by returning true, so the view it is set on never passes touches along.
 */
package com.allefen.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final RibbonAdapter adapter;

    TouchBlockListener(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
