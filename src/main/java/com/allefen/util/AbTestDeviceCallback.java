package com.allefen.util;

import com.allefen.abtest.model.AbTestCell;
import com.allefen.analytics.AnalyticsEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the A/B cells fetched for this device, then tells the caller whether they came (with the
 * device id as result).
 */
final class AbTestDeviceCallback implements Callback<List<AbTestCell>> {
    final AsyncCallback<String> callback;
    final String deviceId;

    AbTestDeviceCallback(AsyncCallback<String> callback, String deviceId) {
        this.callback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public void onResponse(Call<List<AbTestCell>> call, Response<List<AbTestCell>> response) {
        AnalyticsEvent.logResponse(response, 10);
        if (response.isSuccessful()) {
            AbTestManager.storeCells(response.body(), "From Network: ");
        } else {
            Logger2.error(AbTestManager.TAG, "getAbTestCellsByDevice() unsuccessful");
        }
        if (callback != null) {
            callback.complete(response.isSuccessful(), deviceId, null);
        }
    }

    @Override
    public void onFailure(Call<List<AbTestCell>> call, Throwable t) {
        Logger2.warn(AbTestManager.TAG, AbTestManager.TAG, t);
        if (callback != null) {
            callback.complete(false, null, t.getMessage());
        }
    }
}
