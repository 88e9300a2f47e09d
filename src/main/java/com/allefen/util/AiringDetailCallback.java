/*
 * Collects one program-detail response per airing for ContentWallLoader, which starts one call per
 * airing and gives every callback the same map, counter and total. Each callback counts itself
 * finished on success, on an empty body and on failure, and the one whose increment reaches the
 * total reports all collected details to the loader's callback.
 */
package com.allefen.util;

import com.allefen.epg.model.client.ProgramDetails;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AiringDetailCallback implements Callback<ProgramDetails>
{
    final ContentWallLoader owner;
    final AtomicInteger completedCount;
    /**
     * Keyed by the airing's position; the loader passes a TreeMap, so values come out in airing
     * order even though responses arrive in any order.
     */
    final Map results;
    final int index, total;
    AiringDetailCallback(ContentWallLoader owner, Map results, int i, AtomicInteger counter, int list_size) {
        this.owner = owner;
        this.results = results;
        this.index = i;
        this.completedCount = counter;
        this.total = list_size;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        if (!response.isSuccessful()) {
            notifyIfComplete();
        } else {
            ProgramDetails details = response.body();
            if (details != null)
                results.put(index, details);

            notifyIfComplete();
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(PeelIntentHandler.TAG, PeelIntentHandler.TAG, t);
        notifyIfComplete();
    }

    private void notifyIfComplete() {
        // Each outcome increments once, so with a total of 3 the third call to finish fires
        // completion; the flag is true when at least one detail was stored.
        if (completedCount.incrementAndGet() == total)
            owner.callback.complete(results.size() > 0, new ArrayList<>(results.values()), null);
    }
}
