/*
 * Removes every child view from the adapter's header container, and does nothing when that
 * container is null.
 */
package com.allefen.ui;

class ClearContainerTask implements Runnable {
    final RibbonAdapter adapter;

    ClearContainerTask(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if(adapter.headerContainer != null)
            adapter.headerContainer.removeAllViews();
    }
}
