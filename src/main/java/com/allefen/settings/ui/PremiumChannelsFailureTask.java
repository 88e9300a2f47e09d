/*
 * Runs after the premium channel request fails. It logs the error message and hides the premium
 * section only when no premium items were loaded before, so an earlier grid stays visible.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.util.Logger2;

class PremiumChannelsFailureTask implements Runnable {
    final PremiumChannelsFetcher owner;
    final Throwable throwable;

    PremiumChannelsFailureTask(PremiumChannelsFetcher premiumChannelsFetcher, Throwable th) {
        this.owner = premiumChannelsFetcher;
        this.throwable = th;
    }

    public void run() {
        Logger2.debug(ChannelSettingsFragment.TAG, "call to get premium channels failed: " + this.throwable.getMessage());
        if (this.owner.fragment.channelItems.isEmpty()) {
            this.owner.premiumChannelsView.setVisibility(View.GONE);
        }
    }
}
