package com.allefen.util;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Fills in the full program details of each airing from the cloud, then hands the airings to the
 * callback. An airing whose details can't be had keeps the ones it came with.
 */
class AiringDetailsLoadTask implements Runnable {
    private static final String TAG = AiringDetailsLoadTask.class.getName();
    final List<ProgramAiring> airings;
    final AsyncCallback callback;

    AiringDetailsLoadTask(List<ProgramAiring> airings, AsyncCallback callback) {
        this.airings = airings;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (ProgramAiring airing : airings) {
            if (airing.getProgram() == null) {
                continue;
            }
            try {
                Response<ProgramDetails> response = PeelCloud.getProgramInfoResourceClient()
                        .getProgramDetail(airing.getProgram().getId()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    airing.setProgram(response.body());
                }
            } catch (IOException e) {
                Logger2.error(TAG, "program details of " + airing.getProgram().getId(), e);
            }
        }
        callback.complete(true, airings, null);
    }
}
