/*
 * Retrofit callback for a request for more streaming tiles. A successful response is passed to a
 * MoreTilesRunnable posted to the main thread with a delay of 300. A response that is not
 * successful leaves the adapter untouched, and a transport failure is only logged.
 */
package com.allefen.ui;

import com.allefen.epg.model.Ribbon;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MoreTilesCallback implements Callback<Ribbon> {
    final ProgramTileAdapter adapter;

    MoreTilesCallback(ProgramTileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<Ribbon> call, Response<Ribbon> response) {
        if (response.isSuccessful()) {
            ThreadManager.postMainDelayed(ProgramTileAdapter.TAG, "fetch for more tiles ", new MoreTilesRunnable(this, response), 300);
        }
    }

    @Override
    public void onFailure(Call<Ribbon> call, Throwable t) {
        Logger2.error(ProgramTileAdapter.TAG, " failure in getting more tiles for streaming ");
    }
}
