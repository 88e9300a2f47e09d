/*
 * Handles one of several parallel program detail requests that share a counter and a result list.
 * Each response attaches its details to its airing and adds a copy to the shared list. The
 * response that brings the counter up to the number of detail items sorts the list and reports it.
 */
package com.allefen.util;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ProgramDetailsCallback
implements Callback<ProgramDetails> {
    final AsyncCallback callback;
    final ProgramAiring item;
    final List tempAirings;
    final AtomicInteger cnt;
    final List detailItems;

    ProgramDetailsCallback(AsyncCallback asyncCallback, ProgramAiring programAiring, List list, AtomicInteger atomicInteger, List detailItems) {
        this.callback = asyncCallback;
        this.item = programAiring;
        this.tempAirings = list;
        this.cnt = atomicInteger;
        this.detailItems = detailItems;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        if (!response.isSuccessful()) {
            // An unsuccessful HTTP response reports failure at once and does not increment the
            // counter.
            this.callback.complete(false, null, null);
        } else {
            ProgramDetails programDetails = (ProgramDetails)response.body();
            if (programDetails != null) {
                this.item.setProgram(programDetails);
                this.tempAirings.add(new ProgramAiring(this.item.getId(), this.item.getSchedule(), this.item.getProgram()));
            }
            // A null body adds nothing but still counts toward completion.
            this.finishIfComplete();
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable throwable) {
        Logger2.error(DeviceUtils.TAG, "program details has problem. ", throwable);
        // A network failure still counts, so the remaining requests can finish and report success
        // with fewer airings.
        this.finishIfComplete();
    }

    private void finishIfComplete() {
        // incrementAndGet keeps the count exact across concurrent callbacks. With 3 detail items,
        // the third arrival sees 3 and is the only one that reports.
        if (this.cnt.incrementAndGet() == this.detailItems.size()) {
            Collections.sort(this.tempAirings);
            this.callback.complete(true, this.tempAirings, null);
        }
    }
}
