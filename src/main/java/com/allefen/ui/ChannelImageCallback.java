/*
 * Picasso callback for a channel logo in a guide row. On success it shows the logo and hides the
 * callsign text; on error it leaves the callsign that the adapter showed before loading.
 */
package com.allefen.ui;

import android.view.View;

import com.squareup.picasso.Callback;

class ChannelImageCallback implements Callback {

    final ChannelListAdapter adapter;

    final ChannelListViewHolder holder;

    ChannelImageCallback(ChannelListAdapter adapter, ChannelListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        this.holder.image.setVisibility(View.VISIBLE);
        this.holder.callsign.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // the callsign stays visible
    }

}
