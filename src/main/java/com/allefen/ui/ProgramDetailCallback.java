package com.allefen.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finishes a channel-change analytics event once the program detail request ends. It adds the
 * program's parent id as the show id when the request succeeds, then sends the event.
 */
class ProgramDetailCallback implements Callback<ProgramDetails> {

    final ChannelClickListener clickListener;

    final AnalyticsEvent event;

    ProgramDetailCallback(ChannelClickListener clickListener, AnalyticsEvent event) {
        this.clickListener = clickListener;
        this.event = event;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        // A failed, empty or null response still sends the event, only without a show id.
        if (response != null && response.isSuccessful() && response.body() != null) {
            this.event.setShowId(response.body().getParentId());
            this.event.send();
        } else {
            this.event.send();
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        // Network failures are logged, and the event is still sent; either callback path sends it
        // once.
        Logger2.error(ChannelGuideFragment.TAG, "get program detail failed : " + t.getMessage());
        this.event.send();
    }

}
