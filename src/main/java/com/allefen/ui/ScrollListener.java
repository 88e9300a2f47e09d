/*
 * Scroll listener for a fragment and a view. On each scroll event it copies the view's hit
 * rectangle into a new local Rect and does nothing further.
 */
package com.allefen.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final ControlPadFragment owner;
    final View view;

    ScrollListener(ControlPadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onScrollChanged() {

        Rect rect = new Rect();
        view.getHitRect(rect);

    }
}
