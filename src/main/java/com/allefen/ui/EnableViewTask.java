/*
 * Delayed task from setViewEnabled that turns the view and the adapter's enabled flag back on
 * through ChannelAdapter.updateViewEnabled.
 */
package com.allefen.ui;

import android.view.View;

class EnableViewTask implements Runnable {
    final ChannelAdapter adapter;
    final View view;

    EnableViewTask(ChannelAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        ChannelAdapter.updateViewEnabled(adapter, view, true);
    }
}
