package com.allefen.util;

import com.allefen.epg.model.client.Channel;

class ChannelAdCallback
extends AsyncCallback<Channel> {
    final AdProviderCallback this$0;

    ChannelAdCallback(AdProviderCallback adProviderCallback) {
        this.this$0 = adProviderCallback;
    }

    @Override
    public void complete(boolean succeeded, Channel channel, String message) {
        // Passes the channel load result straight through, unchanged, to the outer callback.
        this.this$0.val$callback.complete(succeeded, channel, message);
    }
}
