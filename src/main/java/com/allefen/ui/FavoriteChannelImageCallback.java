/*
 * Picasso callback for one tile's logo load. On success it shows the logo and hides the text
 * views; on failure it hides the logo and fills in the channel's text instead. Tablets toggle the
 * alias and callsign views, phones the single label. INVISIBLE on success keeps the text views'
 * space in the layout, while GONE on failure frees the image's space.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.config.AppConfig;
import com.allefen.epg.model.client.Channel;
import com.squareup.picasso.Callback;

class FavoriteChannelImageCallback implements Callback {

    final FavoriteChannelAdapter adapter;
    final FavoriteChannelViewHolder holder;
    final Channel channel;

    FavoriteChannelImageCallback(FavoriteChannelAdapter adapter, FavoriteChannelViewHolder holder, Channel channel) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onSuccess() {
        holder.imageView.setVisibility(View.VISIBLE);
        if (AppConfig.isTablet) {
            holder.aliasView.setVisibility(View.INVISIBLE);
            holder.callsignView.setVisibility(View.INVISIBLE);
        } else
            holder.labelView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError() {
        holder.imageView.setVisibility(View.GONE);
        if (AppConfig.isTablet) {
            holder.aliasView.setVisibility(View.VISIBLE);
            holder.callsignView.setVisibility(View.VISIBLE);
            holder.aliasView.setText(channel.getAlias());
            holder.callsignView.setText(channel.getCallsign());
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(channel.getCallsign());
        }

    }
}
