/*
 * First stage of a program detail lookup: it takes the program ids returned by the server and
 * starts one detail request per id. The ProgramDetailCallback instances gather the answers and
 * report the combined list to the stored callback. An HTTP error, a transport failure or an empty
 * id list reports failure with no data.
 */
package com.allefen.content.cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ProgramIdsCallback implements Callback<List<String>> {
    final AsyncCallback callback;

    ProgramIdsCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<List<String>> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, ScheduleLoader.TAG, t);
        this.callback.complete(false, null, null);
    }

    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        if(!response.isSuccessful()) {
            this.callback.complete(false, null, null);
        } else {
            List<String> ids = response.body();
            // A null or empty id list starts no requests and completes the callback without a result.
            if(ids != null && ids.size() > 0) {
                // Keyed by index so the results keep the order of the requested ids
                final ConcurrentSkipListMap details = new ConcurrentSkipListMap<>();
                // Counts answered detail requests and is shared by every ProgramDetailCallback of
                // this batch.
                final AtomicInteger count = new AtomicInteger(0);

                // All requests are enqueued at once and may finish in any order; the index i gives
                // each its slot in the result map.
                for(int i = 0; i < ids.size(); ++i) {
                    PeelCloud.getProgramInfoResourceClient().getProgramDetail(ids.get(i)).enqueue(new ProgramDetailCallback(this, count, ids, details, i));
                }
            } else {
                this.callback.complete(false, null, null);
            }

        }
    }
}
