/*
 * Receives the premium tile waterfall result for a RemoteSkinAd and forwards it to the listener. A
 * pause during loading turns any result into a failure. On success the provider's type is stored
 * in the owner, where loadRemoteSkinList and loadTopAd read it, and is then reported.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.util.AsyncCallback;

class PremiumTileProviderCallback extends AsyncCallback<AdProvider> {
    final RemoteSkinAd owner;
    final AsyncCallback callback;

    PremiumTileProviderCallback(RemoteSkinAd owner, AsyncCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, AdProvider provider, String error) {
        AdProviderType type = null;
        if (owner.paused) {
            // stopped while loading
            if (callback != null) {
                callback.complete(false, null, "pauseAd/stopAd/clearAd");
            }
            return;
        }

        if (success) {
            // A null provider on success leaves providerType null, which loadTopAd later rejects.
            owner.providerType = (provider == null) ? type : provider.getProviderType();
            if (callback != null) {
                callback.complete(true, owner.providerType, error);
            }
        } else {
            if (callback != null) {
                callback.complete(false, null, error);
            }
        }
    }
}
