/*
 * Wraps the listener given to loadTopAd for non-PEEL providers: the loader's success, ad type and
 * message pass through unchanged, and a pause turns them into a failure with a null result.
 */
package com.allefen.ads;

import com.allefen.util.AsyncCallback;

// forwards the ad load result unless the ad was paused meanwhile
class TopAdProviderCallback extends AsyncCallback<Integer> {
    final RemoteSkinAd owner;
    final AsyncCallback callback;

    /**
     * mode is handed to the AsyncCallback base, and RemoteSkinAd passes 1.
     */
    TopAdProviderCallback(RemoteSkinAd owner, int mode, AsyncCallback callback) {
        super(mode);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Integer adType, String error) {
        if (owner.paused) {
            // stopped while loading
            if (callback != null) {
                callback.complete(false, null, "pauseAd/stopAd/clearAd");
            }
            return;
        }

        if (callback != null) {
            callback.complete(success, adType, error);
        }
    }
}
