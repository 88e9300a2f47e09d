/*
 * One instance is created for each program details request in a batch, and all instances share the
 * same counter, details map and program list. A successful non-null body is set on its airing and
 * stored in the map under the request's index. Every outcome increments the shared counter: a
 * success, a null body, an HTTP error or a failure. The call that brings the counter to total
 * completes the AsyncCallback. Success is reported only when at least one request returned
 * details.
 */
package com.allefen.main;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailsCallback implements Callback<ProgramDetails> {

    ProgramDetailsCallback(ContentWallActivity activity,
                           AsyncCallback callback,
                           ProgramAiring airing, Map detailsById,
                           int index, AtomicInteger remaining,
                           int total, List programs) {
        this.activity = activity;
        this.callback = callback;
        this.airing = airing;
        this.detailsById = detailsById;
        this.index = index;
        this.remaining = remaining;
        this.total = total;
        this.programs = programs;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        final ProgramDetails programDetails;

        if (!response.isSuccessful()) {
            // An HTTP error counts as finished without adding details.
            notifyIfDone();
        } else {

            programDetails = response.body();
            if (programDetails != null) {
                // The airing is updated in place, so any list that holds this same airing object
                // sees the new program.
                this.airing.setProgram(programDetails);
                this.detailsById.put(Integer.valueOf(this.index), programDetails);
            }
            notifyIfDone();
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) { this.notifyIfDone(); }

    // reports once every request has finished
    private void notifyIfDone() { if (this.remaining.incrementAndGet() == this.total) this.callback.complete(this.detailsById.size() > 0, this.programs, null); }

    final ContentWallActivity activity;
    final AsyncCallback callback;
    final ProgramAiring airing;
    final Map detailsById;
    final int index;
    /**
     * incrementAndGet is atomic, so exactly one finishing call sees the count equal total. For
     * example, with total 3 and the counter starting at 0, only the third response or failure
     * calls complete.
     */
    final AtomicInteger remaining;
    final int total;
    final List programs;
}
