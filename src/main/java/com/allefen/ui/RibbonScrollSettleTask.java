/*
 * Runs after a ribbon's scroll settles. It refreshes the visible items when the group has no
 * reminders, then asks the page listener, if set, to update its visible views.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

class RibbonScrollSettleTask implements Runnable {
    final SavingRibbonScrollListener listener;
    final RecyclerView view;

    RibbonScrollSettleTask(SavingRibbonScrollListener listener, RecyclerView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        if (listener.group.getReminders() == null)
            listener.adapter.refreshVisibleItems(view);
        if (listener.adapter.pagerListener != null)
            listener.adapter.pagerListener.updateVisibleViews();
    }
}
