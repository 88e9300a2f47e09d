/*
 * Posted when the ribbon stops scrolling; updates the visible rows of that grid and schedules an
 * impression refresh on the fragment reached through the listener.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

class ScrollIdleRunnable implements Runnable {
    
    final RibbonScrollListener scrollListener;
    final RecyclerView view;
    
    ScrollIdleRunnable(RibbonScrollListener scrollListener, RecyclerView view){
        this.scrollListener = scrollListener;
        this.view = view;
    }

    @Override
    public void run() {
        scrollListener.setupTask.wall.updateVisibleRows(view);
        scrollListener.setupTask.wall.refreshIfIdle();
    }
}
