/*
 * Applies the channel list gathered by ShowChannelsCallback to the show card's views after it is
 * posted to the main thread. A non-empty list shows the bottom strip with a new TileAdapter and
 * may show the tune-in tooltip, while a null or empty list hides the strip and refreshes the mini
 * remote.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.main.MainRemoteActivity;

/**
 * Runs on the main thread with the channels collected by ShowChannelsCallback.
 */
class AdapterUpdateRunnable implements Runnable {

    final ShowChannelsCallback callback;

    AdapterUpdateRunnable(ShowChannelsCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        if (callback.fragment.channels != null && callback.fragment.channels.size() > 0) {
            callback.fragment.bottomView.setVisibility(View.VISIBLE);
            callback.fragment.adapter = new TileAdapter(
                    callback.fragment.getActivity(),
                    callback.fragment.channels,
                    callback.fragment.showId);
            callback.fragment.channelList.setAdapter(
                    callback.fragment.adapter);
            callback.fragment.showTooltipsIfNeeded();
        } else {
            callback.fragment.bottomView.setVisibility(View.GONE);
            // Marking no content makes the fragment's isRefreshable return true.
            callback.fragment.noContent = true;
            ((MainRemoteActivity) callback.fragment.getActivity()).updateMiniRemote();

        }
    }
}
