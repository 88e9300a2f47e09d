/*
 * Receives the result of the lineup filter request and hands it to the listener held by the given
 * build callback. The response is logged to analytics first. A successful response with a body
 * completes the listener with true and the LineupFilter. Any other response, or a transport
 * failure, completes it with false and no data.
 */
package com.allefen.content.user;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.LineupFilter;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for lineup filter api call
 */
class LineupFilterCallback implements Callback<LineupFilter> {

    /**
     * Holds the listener that receives the outcome; the field is read when a callback fires, so
     * whatever listener is set at that moment is the one called.
     */
    final LineupFilterBuildCallback buildCallback;

    LineupFilterCallback(LineupFilterBuildCallback callback) {
        this.buildCallback = callback;
    }

    @Override
    public void onResponse(Call<LineupFilter> call, Response<LineupFilter> response) {
        AnalyticsEvent.logResponse(response, 1);
        if (response.isSuccessful() && response.body() != null) {
            LineupFilter lineupFilter = response.body();
            Logger2.debug(LineupFilterHelper.logTag, ".generateAndBuildLineupFilterId() success from cloud, filterId=" + lineupFilter.getId());
            if (buildCallback.listener != null)
                buildCallback.listener.complete(true, lineupFilter, null);
        } else {
            Logger2.debug(LineupFilterHelper.logTag, "call to lineup filter id not successul, response.code()= " + response.code());
            buildCallback.listener.complete(false, null, null);
        }
    }

    @Override
    public void onFailure(Call<LineupFilter> call, Throwable t) {
        Logger2.debug(LineupFilterHelper.logTag, "call to lineup filter id failed: " + t.getMessage());
        buildCallback.listener.complete(false, null, null);
    }
}
