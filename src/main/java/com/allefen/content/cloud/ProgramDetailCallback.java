/*
 * Receives one program's details out of a batch started by ProgramIdsCallback. Each instance knows
 * its position in the requested id list and shares a counter and a result map with the rest of the
 * batch. Every answer bumps the counter, and the instance whose increment reaches the id count
 * reports all collected details to the parent's callback. That report succeeds if at least one
 * detail arrived.
 */
package com.allefen.content.cloud;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailCallback implements Callback<ProgramDetails> {
    final ProgramIdsCallback parent;
    /**
     * Shared across the batch; the atomic increment lets exactly one answer observe the final
     * count.
     */
    final AtomicInteger completedCount;
    final List ids;
    final Map details;
    /**
     * Key under which this program's details are stored, so the results come out in request order.
     */
    final int index;

    ProgramDetailCallback(ProgramIdsCallback parent, AtomicInteger completedCount, List ids, Map details, int index) {
        this.parent = parent;
        this.completedCount = completedCount;
        this.ids = ids;
        this.details = details;
        this.index = index;
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, ScheduleLoader.TAG, t);
        // A failed request still counts toward completion, so the batch can finish with the
        // details gathered so far; e.g. with 3 ids and one failure, the last answer reports 2
        // details with success true.
        if(this.completedCount.incrementAndGet() == this.ids.size() && this.parent.callback != null) {
            this.parent.callback.complete(this.details.size() > 0, this.details.size() > 0 ? new ArrayList<>(this.details.values()) : null, null);
        }

    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        if(!response.isSuccessful()) {
            // An HTTP error reports failure to the parent's callback at once, without advancing
            // the shared counter.
            this.parent.callback.complete(false, null, null);
        } else {
            ProgramDetails details = response.body();
            if(details != null) {
                this.details.put(this.index, details);
            }

            // Report once every requested program has answered
            if(this.completedCount.incrementAndGet() == this.ids.size() && this.parent.callback != null) {
                this.parent.callback.complete(this.details.size() > 0, this.details.size() > 0 ? new ArrayList<>(this.details.values()) : null, null);
            }
        }

    }
}
