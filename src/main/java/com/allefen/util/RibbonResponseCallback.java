package com.allefen.util;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.NotificationRibbon;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the personalized ribbon of a push on to the caller.
 */
final class RibbonResponseCallback implements Callback<NotificationRibbon> {
    final AsyncCallback<NotificationRibbon> callback;
    final String ribbonId;

    RibbonResponseCallback(AsyncCallback<NotificationRibbon> callback, String ribbonId) {
        this.callback = callback;
        this.ribbonId = ribbonId;
    }

    @Override
    public void onResponse(Call<NotificationRibbon> call, Response<NotificationRibbon> response) {
        AnalyticsEvent.logResponse(response, 10);
        callback.complete(response.isSuccessful() && response.body() != null, response.body(), ribbonId);
    }

    @Override
    public void onFailure(Call<NotificationRibbon> call, Throwable t) {
        Logger2.error(NotificationUtil.TAG, "notification ribbon " + ribbonId, t);
        callback.complete(false, null, ribbonId);
    }
}
