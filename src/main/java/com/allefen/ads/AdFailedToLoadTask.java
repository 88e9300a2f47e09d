/*
 * Failure task that DfpBannerLoader hands to BannerAdListener. Its run does no work itself; it
 * posts AdFailedRunnable to the main thread.
 */
package com.allefen.ads;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class AdFailedToLoadTask extends AsyncCallback {
    final DfpBannerLoader loader;

    AdFailedToLoadTask(DfpBannerLoader loader, int mode) {
        super(mode);
        this.loader = loader;
	}

    @Override
    public void run() {
        ThreadManager.postMain(AbstractAd.TAG, "onAdFailedToLoadOnComplete", new AdFailedRunnable(this));
    }
}
