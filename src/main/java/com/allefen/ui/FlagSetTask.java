/*
 * Marks the adapter as showing a footer row; ClearAdapterTask counts this flag and later resets
 * it.
 */
package com.allefen.ui;

class FlagSetTask implements Runnable {
    final RibbonAdapter adapter;

    FlagSetTask(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.hasFooterRow = true;
    }
}
