/*
 * Adapts a Retrofit episode request to an AsyncCallback. A 2xx response with a body completes with
 * true and the episode list; any other response or a transport failure completes with false and
 * null.
 */
package com.allefen.util;

import com.allefen.epg.model.StreamingEpisode;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EpisodesCallback implements Callback<List<StreamingEpisode>> {

    final AsyncCallback callback;

    public EpisodesCallback(final AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<StreamingEpisode>> call,
                           Response<List<StreamingEpisode>> response) {
        if (response.isSuccessful() && response.body() != null) {
            List<StreamingEpisode> episodes = response.body();
            callback.complete(true, episodes, null);
        } else {
            callback.complete(false, null, null);
        }
    }

    @Override
    public void onFailure(Call<List<StreamingEpisode>> call, Throwable t) {
        // Failures are logged at debug level only, and the error text is not passed on.
        Logger2.debug(ChannelUtils.logTag, ChannelUtils.logTag, t);
        callback.complete(false, null, null);
    }
}
