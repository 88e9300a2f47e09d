/*
 * Forwards the channel load result unchanged to the callback held by the AdProviderCallback that
 * created it, ending the auto tune-in ad chain.
 */
package com.allefen.util;

import com.allefen.epg.model.client.Channel;

class ChannelAdCallback
extends AsyncCallback<Channel> {
    final AdProviderCallback providerCallback;

    ChannelAdCallback(AdProviderCallback adProviderCallback) {
        this.providerCallback = adProviderCallback;
    }

    @Override
    public void complete(boolean succeeded, Channel channel, String message) {
        this.providerCallback.callback.complete(succeeded, channel, message);
    }
}
