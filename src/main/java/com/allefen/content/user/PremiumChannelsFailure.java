/*
 * Runs on a non-UI thread after a premium channels request fails, logging the error message and
 * completing the owner's AsyncCallback with false and no data.
 */
package com.allefen.content.user;

import com.allefen.util.Logger2;

/**
 * Reports a failed premium channels request.
 */
class PremiumChannelsFailure implements Runnable {

    final PremiumChannelsCallback premiumCallback;
    final Throwable throwable;

    PremiumChannelsFailure(PremiumChannelsCallback premiumCallback, Throwable throwable) {
        this.premiumCallback = premiumCallback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Logger2.debug(LineupFilterHelper.logTag, "call to get premium channels failed: " + throwable.getMessage());
        premiumCallback.callback.complete(false, null, null);
    }
}
