/*
 * Posted by FavoriteChannelAdapter.disableItem with a 3000 ms delay; when it runs, enableItem
 * restores the tile and its clicks.
 */
package com.allefen.ui;

import android.view.View;

class EnableItemTask implements Runnable {

    final FavoriteChannelAdapter adapter;
    final View view;

    EnableItemTask(FavoriteChannelAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.enableItem(view);
    }
}
