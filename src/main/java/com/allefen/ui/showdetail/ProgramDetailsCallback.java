/*
 * Retrofit callback for a program details request. A successful, non-empty response is wrapped in
 * a ProgramAiring that carries the current room's library id and a null second argument. That
 * airing is posted to the main thread, where RenderViewTask renders it as a one-item list.
 * Failures are only logged.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailsCallback implements Callback<ProgramDetails> {
    final ShowDetailFragment detailFragment;

    ProgramDetailsCallback(ShowDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        // Unsuccessful responses and empty bodies are dropped without logging.
        if (response.isSuccessful()) {
            ProgramDetails body = response.body();
            if (body != null) {
                String currentRoomId = ContentRoomManager.getCurrentRoomId();
                LiveLibrary libraryForRoom = ContentRoomManager.getLibraryForRoom(currentRoomId);
                // Without a library for the current room there is no id for the airing, so nothing
                // is rendered.
                if (libraryForRoom == null)
                    return;

                String id = libraryForRoom.getId();
                ProgramDetails details = body;
                ProgramAiring airing = new ProgramAiring(id, null, details);
                // Rendering is queued on the main thread, since it updates the fragment's views.
                ThreadManager.postMain(ShowDetailFragment.TAG, "render view", new RenderViewTask(this, airing));
            }
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable throwable) {
        Logger2.error(ShowDetailFragment.TAG, ShowDetailFragment.TAG, throwable);
    }
}
