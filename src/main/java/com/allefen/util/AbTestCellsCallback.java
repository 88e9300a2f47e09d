/*
 * Receives the network result of fetching A/B test cells: each response is logged to analytics
 * first, successful bodies are handed to AbTestManager for storage, and unsuccessful responses or
 * transport failures are only logged.
 */
package com.allefen.util;

import com.allefen.abtest.model.AbTestCell;
import com.allefen.analytics.AnalyticsEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AbTestCellsCallback implements Callback<List<AbTestCell>> {

    @Override
    public void onResponse(Call<List<AbTestCell>> call, Response<List<AbTestCell>> response) {
        // Logged before the success check so that unsuccessful responses are recorded as well.
        AnalyticsEvent.logResponse(response, 10);

        if (!response.isSuccessful()) {
            Logger2.error(AbTestManager.TAG, "getAbTestCells() unsuccessful");
            return;
        }

        AbTestManager.storeCells(response.body(), "From Network: ");
    }

    @Override
    public void onFailure(Call<List<AbTestCell>> call, Throwable t) {
        Logger2.warn(AbTestManager.TAG, AbTestManager.TAG, t);
    }
}
