package com.allefen.ui;

/**
 * Drops the end row on the main thread and tells the list, so a page that arrives on a loader
 * thread never changes the row count under a layout.
 */
class FooterRemoveTask implements Runnable {
    final RibbonAdapter adapter;

    FooterRemoveTask(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.hasFooterRow) {
            adapter.hasFooterRow = false;
            adapter.notifyItemRemoved(adapter.getItemCount());
        }
    }
}
