/*
 * Receives one program details response from ProgramDetailsLoader, stores the details in the
 * adapter's cache, and posts a redraw for each channel row showing that program.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.ThreadManager;
import com.allefen.util.Logger2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailsCallback implements Callback<ProgramDetails> {
    final ProgramDetailsLoader loader;
    final String programId;
    final Map programIndexes;

    ProgramDetailsCallback(ProgramDetailsLoader loader, String programId, Map programIndexes) {
        this.loader = loader;
        this.programId = programId;
        this.programIndexes = programIndexes;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        // An unsuccessful response or an empty body changes nothing.
        if(response.isSuccessful()){
            ProgramDetails details = response.body();
            if (details != null) {
                loader.owner.programDetailsById.put(programId, details);
                // The map holds the loader's whole batch keyed by program id, so this lookup
                // yields only the rows of this program.
                List<Integer> indexes = (List<Integer>) programIndexes.get(programId);
                for (Integer indx : indexes) {
                    ThreadManager.postMain(ProgramGuideAdapter.logTag, "render idx : " + indx, new ItemChangedNotifier(this, indx));
                }
            }
        }
    }

    /**
     * Failures are only logged.
     */
    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(ProgramGuideAdapter.logTag, ProgramGuideAdapter.logTag, t);
    }
}
