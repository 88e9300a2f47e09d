/*
 * Forwards a tap on a channel row to the adapter's openChannel with the position stored when the
 * listener was built.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.epg.model.client.Channel;

class ChannelTuneClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final Channel channel;
    final int position;

    ChannelTuneClickListener(SearchAdapter owner, Channel channel, int position) {
        this.owner = owner;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.openChannel(channel, position);
    }
}
