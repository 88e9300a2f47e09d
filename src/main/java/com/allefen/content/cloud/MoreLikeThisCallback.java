package com.allefen.content.cloud;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the more-like-this programs on to the caller unchanged; failures report false.
 */
final class MoreLikeThisCallback implements Callback<List<ProgramDetails>> {
    final AsyncCallback<List<ProgramDetails>> callback;

    MoreLikeThisCallback(AsyncCallback<List<ProgramDetails>> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<ProgramDetails>> call, Response<List<ProgramDetails>> response) {
        if (callback != null)
            callback.complete(response.isSuccessful(), response.isSuccessful() ? response.body() : null, null);
    }

    @Override
    public void onFailure(Call<List<ProgramDetails>> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, "more like this", t);
        if (callback != null)
            callback.complete(false, null, null);
    }
}
