/*
 * Logs at info level whether the ad waterfall load started by
 * ChannelGuideFragment.loadChannelGuideAd succeeded, with its mode; nothing else reacts to the
 * result.
 */
package com.allefen.ui;

import com.allefen.ad.AdProvider;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdProviderCallback extends AsyncCallback<AdProvider> {
    final ChannelGuideFragment owner;

    AdProviderCallback(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, AdProvider result, String mode) {
        Logger2.info(ChannelGuideFragment.TAG, "loadWaterfall = " + success + ", " + mode);
    }
}
