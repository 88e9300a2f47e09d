/*
 * Runs on the main thread for RokuAppListCallback. It wraps the app items in a ChannelAdapter
 * labelled with the room data's title and priority and installs it in the recycler view. It then
 * reports success to the optional callback and shows the progress view.
 */
package com.allefen.util;

import android.view.View;

import com.allefen.ui.ChannelAdapter;

import java.util.List;

class RokuAppListRunnable implements Runnable {
    final RokuAppListCallback parentCallback;
    final List apps;

    RokuAppListRunnable(final RokuAppListCallback callback, final List list) {
        this.parentCallback = callback;
        this.apps = list;
    }

    @Override
    public void run() {
        final ChannelAdapter adapter = new ChannelAdapter(parentCallback.context, 2, apps, parentCallback.roomData.getTitle(), parentCallback.roomData.getPriority());
        parentCallback.recyclerView.setAdapter(adapter);

        if (parentCallback.callback != null)
            parentCallback.callback.complete(true, null, null);

        parentCallback.progressView.setVisibility(View.VISIBLE);
    }
}
