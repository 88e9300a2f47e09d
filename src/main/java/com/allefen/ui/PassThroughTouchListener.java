/*
 * Item touch listener that never intercepts and ignores events, so touches reach the rows as
 * usual; addItemTouchListeners puts it on the channel list and every page list.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class PassThroughTouchListener implements RecyclerView.OnItemTouchListener {

    final ChannelGuideFragment owner;

    PassThroughTouchListener(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
