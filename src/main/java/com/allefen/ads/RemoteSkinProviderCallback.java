/*
 * Handles the remote skin waterfall result for RemoteSkinAd. After a pause it fails the listener.
 * A success must name PEEL, and then the remote skin is fetched for the saved user id through
 * RemoteSkinFetchCallback. A success with any other provider fails the listener, and a failed
 * waterfall falls back to premium tiles for the same slot.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class RemoteSkinProviderCallback extends AsyncCallback<AdProvider> {
    final RemoteSkinAd owner;
    final AsyncCallback callback;
    /**
     * The slot key is kept so that the premium tile fallbacks here and in RemoteSkinFetchCallback
     * reuse it.
     */
    final String requestKey;

    RemoteSkinProviderCallback(RemoteSkinAd owner, AsyncCallback callback, String requestKey) {
        this.owner = owner;
        this.callback = callback;
        this.requestKey = requestKey;
    }

    @Override
    public void complete(boolean success, AdProvider provider, String error) {
        if (owner.paused) {
            // stopped while loading
            if (callback != null) {
                callback.complete(false, null, "pauseAd/stopAd/clearAd");
            }
            return;
        }

        if (success) {
            // providerType should be from PEEL in this case. double check it
            owner.providerType = (provider == null) ? null : provider.getProviderType();
            if (owner.providerType == AdProviderType.PEEL) {
                // get the remote skin from server
                String userId = ContentRoomManager.getSavedUserId();
                PeelCloud.getAdResourceClient().getRemoteSkin(userId).enqueue(new RemoteSkinFetchCallback(this));
            } else {
                Logger2.info(RemoteSkinAd.logTag, "Data error: should be PEEL in success, not = " + String.valueOf(owner.providerType));
                if (callback != null) {
                    callback.complete(false, null, "wrong provider for REMOTE_SKIN waterfall call = " + String.valueOf(owner.providerType));
                }
            }
        } else {
            // put in premium tile ads request
            owner.loadPremiumTile(requestKey, callback);
        }
    }
}
