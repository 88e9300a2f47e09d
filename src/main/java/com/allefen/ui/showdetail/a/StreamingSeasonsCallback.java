package com.allefen.ui.showdetail.a;

import com.allefen.epg.client.VodSeasonsResourceClient.WrapperAppPackages;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of fetchStreamingSeasons: the numbers of the seasons that an installed Netflix or Hulu
 * app streams, in numeric order. Success only when there is at least one.
 */
class StreamingSeasonsCallback implements Callback<Map<String, WrapperAppPackages>> {
    final ShowDetailHelper helper;
    final AsyncCallback<List<String>> callback;

    StreamingSeasonsCallback(ShowDetailHelper helper, AsyncCallback<List<String>> callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Map<String, WrapperAppPackages>> call, Response<Map<String, WrapperAppPackages>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            callback.complete(false, null, null);
            return;
        }
        List<String> seasons = helper.getSortedSeasonNumbers(response.body());
        callback.complete(!seasons.isEmpty(), seasons, null);
    }

    @Override
    public void onFailure(Call<Map<String, WrapperAppPackages>> call, Throwable t) {
        Logger2.error(ShowDetailHelper.TAG, ShowDetailHelper.TAG, t);
        callback.complete(false, null, null);
    }
}
