package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for the guide's channel column. It finds the number, callsign and logo views, then
 * forwards taps and long presses to the guide's shared listeners, giving them the row's channel
 * first.
 */
class ChannelListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    ImageView image;

    TextView number, callsign;

    final ChannelListAdapter adapter;

    public ChannelListViewHolder(ChannelListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.image = (ImageView) itemView.findViewById(ViewIds.channel_image);
        this.number = (TextView) itemView.findViewById(ViewIds.channel_number);
        this.callsign = (TextView) itemView.findViewById(ViewIds.callsign);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The layout position indexes the adapter's channels list; getPosition is deprecated,
        // which is why the warning is suppressed.
        int position = getPosition();
        // The focus listener is shared and holds one channel, so the channel must be set before
        // onClick runs.
        this.adapter.guide.epgFocusListener.setChannel(this.adapter.channels.get(position));
        this.adapter.guide.epgFocusListener.onClick(v);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onLongClick(View v) {
        int position = getPosition();
        this.adapter.guide.epgScrollListener.setChannel(this.adapter.channels.get(position));
        this.adapter.guide.epgScrollListener.onLongClick(v);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
