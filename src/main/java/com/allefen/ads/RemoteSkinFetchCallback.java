/*
 * Handles the Retrofit response for the remote skin request. If the owner was paused meanwhile,
 * the listener gets a pause failure. A successful response whose body has assets becomes the
 * owner's remoteSkin, and the listener gets success with the cached PEEL type. Any other response,
 * and any network failure, falls back to the premium tile waterfall with the same slot and
 * listener.
 */
package com.allefen.ads;

import com.allefen.ad.RemoteSkin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoteSkinFetchCallback implements Callback<RemoteSkin> {
    final RemoteSkinProviderCallback owner;

    RemoteSkinFetchCallback(RemoteSkinProviderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<RemoteSkin> call, Response<RemoteSkin> response) {
        if (owner.owner.paused) {
            // stopped while fetching the remote skin
            if (owner.callback != null) {
                owner.callback.complete(false, null, "pauseAd/stopAd/clearAd");
            }
        } else if (response.isSuccessful() && response.body() != null && response.body().getAssets() != null) {
            owner.owner.remoteSkin = response.body();

            if (owner.callback != null) {
                owner.callback.complete(true, owner.owner.providerType, "PEEL ad ready to show");
            }
        } else {
            // put in premium tile ads request
            owner.owner.loadPremiumTile(owner.requestKey, owner.callback);
        }
    }

    @Override
    public void onFailure(Call<RemoteSkin> call, Throwable t) {
        if (owner.owner.paused) {
            // stopped while fetching the remote skin
            if (owner.callback != null) {
                owner.callback.complete(false, null, "pauseAd/stopAd/clearAd");
            }
        } else {
            // put in premium tile ads request
            owner.owner.loadPremiumTile(owner.requestKey, owner.callback);
        }
    }
}
