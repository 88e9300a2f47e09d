/*
 * Reports the result of a DVR recording request to an optional AsyncCallback: true only when the
 * HTTP call succeeded, a body is present and its status is 0, passing the server's message;
 * otherwise false with the HTTP or exception message.
 */
package com.allefen.util;

import com.allefen.dvr.model.DvrCallResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DvrScheduleCallback implements Callback<DvrCallResponse> {

    final AsyncCallback callback;

    DvrScheduleCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<DvrCallResponse> call, Response<DvrCallResponse> response) {
        DvrCallResponse dvrResponse = response.body();
        // A non-2xx response counts as failure here even when a body is present.
        if (!response.isSuccessful() || dvrResponse == null) {
            if (callback != null)
                callback.complete(false, null, response.message());
            return;
        }
        if (callback != null)
            callback.complete(dvrResponse.getStatus() == 0, null, dvrResponse.getMessage());
    }

    @Override
    public void onFailure(Call<DvrCallResponse> call, Throwable t) {
        if (callback != null)
            callback.complete(false, null, t.getMessage());
    }
}
