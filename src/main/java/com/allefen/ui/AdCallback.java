/*
 * Logs whether the banner ad load requested by ChannelGuideFragment.loadChannelGuideAd succeeded,
 * with the mode text, at debug level; it has no other effect.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdCallback extends AsyncCallback<Integer> {
    final ChannelGuideFragment owner;

    AdCallback(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, Integer result, String mode) {
        Logger2.debug(ChannelGuideFragment.TAG, "loadAd: " + success + "\n" + mode);
    }
}
