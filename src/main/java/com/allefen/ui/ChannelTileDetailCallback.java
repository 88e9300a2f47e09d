/*
 * Retrofit callback for a program detail request made while binding a channel tile. A successful
 * response replaces the airing's program in place. A ChannelTileChangedNotifier is then posted to
 * the main thread so the adapter rebinds the stored position. Unsuccessful responses and failures
 * leave the tile as it was.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChannelTileDetailCallback implements Callback<ProgramDetails> {
    final ChannelAdapter adapter;
    final ProgramAiring airing;
    final int position;

    ChannelTileDetailCallback(ChannelAdapter adapter, ProgramAiring airing, int position) {
        this.adapter = adapter;
        this.airing = airing;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        if (response.isSuccessful()) {
            airing.setProgram(response.body());
            ThreadManager.postMain(ChannelAdapter.TAG, "update lastest program data",
                    new ChannelTileChangedNotifier(this));
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
    }
}
