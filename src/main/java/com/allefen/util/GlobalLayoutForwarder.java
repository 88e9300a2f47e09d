package com.allefen.util;

import android.view.ViewTreeObserver;

/**
 * Forwarder to the actual resize action in the associated helper.
 *
 */
class GlobalLayoutForwarder implements ViewTreeObserver.OnGlobalLayoutListener {

    final AdjustResizeHelper owner;

    GlobalLayoutForwarder(AdjustResizeHelper owner) {
        this.owner = owner;
    }

    /**
     * Runs on every global layout pass while it stays registered, so resize() can run many times.
     */
    @Override
    public void onGlobalLayout() {
        owner.resize();
    }
}
