package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon, name, channel and live-channel views of one program row, found once by id in the
 * constructor.
 */
class ProgramViewHolder extends RecyclerView.ViewHolder {
    final View itemView;
    final SearchAdapter owner;
    final ImageView icon;
    final TextView name;
    final TextView channel;
    final ImageView channelLive;

    public ProgramViewHolder(SearchAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;

        icon = (ImageView) itemView.findViewById(ViewIds.icon);
        name = (TextView) itemView.findViewById(ViewIds.name);
        channel = (TextView) itemView.findViewById(ViewIds.channel);
        channelLive = (ImageView) itemView.findViewById(ViewIds.channel_live);
    }
}
