/*
 * Retrofit callback for one tile's program details request. On a successful response it clears the
 * tile's pending-request entry, swaps the fetched details into the airing, and posts a
 * NotifyItemChangedRunnable so the row at index is redrawn on the main thread.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramTileDetailsCallback implements Callback<ProgramDetails> {
    final ProgramTileAdapter owner;
    /**
     * Key removed from owner.requestedPositions when details arrive; distinct from index, which is
     * the adapter row that gets refreshed.
     */
    final int position;
    final ProgramAiring airing;
    final int index;

    ProgramTileDetailsCallback(final ProgramTileAdapter programTileAdapter, int pos, ProgramAiring programAiring, int index) {
        this.owner = programTileAdapter;
        this.position = pos;
        this.airing = programAiring;
        this.index = index;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, final Response<ProgramDetails> response) {
        if (response.isSuccessful()) {
            ProgramDetails updated = response.body();
            owner.requestedPositions.remove(position);
            this.airing.setProgram(updated);
            ThreadManager.postMain(ProgramTileAdapter.TAG, "update item changed", new NotifyItemChangedRunnable(this));
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
    }
}
