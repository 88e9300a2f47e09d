/*
 * Picasso callback for a channel tile's icon load. On success it shows the tile image and its
 * overlay. On error it sets both to GONE, so the failed image takes no space in the tile.
 */
package com.allefen.ui;

import android.view.View;

import com.squareup.picasso.Callback;

class BannerLoadCallback implements Callback {
    final ChannelAdapter adapter;
    final ChannelTileHolder holder;

    BannerLoadCallback(ChannelAdapter adapter, ChannelTileHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.channelImage.setVisibility(View.VISIBLE);
        holder.overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        holder.channelImage.setVisibility(View.GONE);
        holder.overlay.setVisibility(View.GONE);
    }
}
