/*
 * Holds the text views of one channel row in ProgramGuideAdapter's list and sends taps and long
 * presses on the row to the adapter's shared listeners. The row's position indexes the adapter's
 * channels list, and that channel is set on the listener just before the call is delegated, so
 * each listener always acts on the row that was touched.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.epg.model.client.Channel;

class ChannelViewHolder extends RecyclerView.ViewHolder implements View
        .OnClickListener, View.OnLongClickListener {
        TextView showNameText;
        TextView showTimeText;
        TextView nextShowText;
        TextView thirdShowText;
        TextView showInfoText;
        View itemContainer;
final ProgramGuideAdapter owner;
public ChannelViewHolder(final ProgramGuideAdapter owner, View view) {
        super(view);
        this.owner = owner;
        itemContainer = view.findViewById(ViewIds.item_container);
        showNameText = (TextView) view.findViewById(ViewIds.tv_show_name);
        showTimeText = (TextView) view.findViewById(ViewIds.tv_show_time);
        nextShowText = (TextView) view.findViewById(ViewIds.tv_next_show);
        thirdShowText = (TextView) view.findViewById(ViewIds.tv_third_show);
        showInfoText = (TextView) view.findViewById(ViewIds.tv_show_info);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        }

@Override
public void onClick(View view) {
        // The adapter position picks the channel; the shared click listener is given it before
        // onClick runs.
        int pos = getPosition();
        Channel channel = owner.channels.get(pos);
        owner.programClickListener.setChannel(channel);
        owner.programClickListener.onClick(view);
        }

@Override
public boolean onLongClick(View v) {
// Returning true consumes the long press, so no click follows it.
final int pos = getPosition();
final Channel channel = owner.channels.get(pos);
        owner.channelClickListener.setChannel(channel);
        owner.channelClickListener.onLongClick(v);
        return true;
        }
        }
