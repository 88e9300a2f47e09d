/*
 * Moves both outcomes of the premium channels request off the calling thread. Each Retrofit
 * callback wraps itself and the response or error in a Runnable and posts it through
 * ThreadManager.postNonUi. There PremiumChannelsSuccess or PremiumChannelsFailure reports to the
 * held AsyncCallback.
 */
package com.allefen.content.user;

import com.allefen.epg.model.PremiumNetworks;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback class for premium channels retrofit request
 */
final class PremiumChannelsCallback implements Callback<PremiumNetworks> {

    /**
     * Final receiver of the outcome, reached by the posted runnables through this object.
     */
    final AsyncCallback callback;

    PremiumChannelsCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<PremiumNetworks> call, Response<PremiumNetworks> response) {
        ThreadManager.postNonUi(LineupFilterHelper.logTag, "fetch premium channels", new PremiumChannelsSuccess(PremiumChannelsCallback.this, response));
    }

    @Override
    public void onFailure(Call<PremiumNetworks> call, Throwable t) {
        ThreadManager.postNonUi(LineupFilterHelper.logTag, "fetch premium channels", new PremiumChannelsFailure(PremiumChannelsCallback.this, t));
    }
}
