package com.allefen.settings.ui;

import android.view.View;

import com.allefen.epg.model.PremiumNetworks;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the premium networks of the room's provider and applies them on the main thread.
 */
class PremiumChannelsFetcher implements Callback<PremiumNetworks> {
    private static final String TAG = PremiumChannelsFetcher.class.getName();

    final ChannelSettingsFragment fragment;
    final View premiumChannelsView;

    PremiumChannelsFetcher(ChannelSettingsFragment fragment, View premiumChannelsView) {
        this.fragment = fragment;
        this.premiumChannelsView = premiumChannelsView;
    }

    @Override
    public void onResponse(Call<PremiumNetworks> call, Response<PremiumNetworks> response) {
        ThreadManager.postMain(TAG, "premium channels", new PremiumChannelsResponseTask(this, response));
    }

    @Override
    public void onFailure(Call<PremiumNetworks> call, Throwable th) {
        ThreadManager.postMain(TAG, "premium channels failed", new PremiumChannelsFailureTask(this, th));
    }
}
