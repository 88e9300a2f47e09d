/*
 * Opened task that DfpBannerLoader hands to BannerAdListener; run posts HideAdRunnable to the main
 * thread, which tears the banner down.
 */
package com.allefen.ads;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class AdOpenedTask extends AsyncCallback {
    final DfpBannerLoader loader;

    AdOpenedTask(DfpBannerLoader loader, int mode) {
        super(mode);
        this.loader = loader;
    }

    @Override
    public void run() {
        ThreadManager.postMain(AbstractAd.TAG, "onAdOpenedOnComplete: hide ad", new HideAdRunnable(this));
    }
}
