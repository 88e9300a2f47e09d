/*
 * Touch listener for the tooltip container. A touch hides and empties it and stores
 * tooltips_live_tile as true so the tooltip is not shown again; returning false leaves the touch
 * unconsumed.
 */
package com.allefen.ui;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

class TooltipTouchListener implements View.OnTouchListener {

    final ShowCardFragment fragment;
    final SharedPreferences prefs;

    TooltipTouchListener(ShowCardFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.hideTooltip();
        fragment.tooltipsContainer.removeAllViews();
        prefs.edit().putBoolean("tooltips_live_tile", true).apply();
        return false;
    }
}
