/*
 * Retrofit callback for a notification ribbon request. It reports to the fragment either the
 * loaded ribbon or that no ribbon was found. The constructor captures autoPlay, the ribbon id and
 * the channel name, so they reach onRibbonLoaded unchanged together with the body. The body is
 * assigned to a Ribbon variable, so NotificationRibbon is used through its Ribbon type.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.NotificationRibbon;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationRibbonCallback implements Callback<NotificationRibbon> {
    final VideoWallFragment fragment;
    final boolean autoPlay;
    final String ribbonId;
    final String channelName;
    NotificationRibbonCallback(VideoWallFragment fragment, boolean autoPlay, String ribbonId, String channelName) {
        this.fragment = fragment;
        this.autoPlay = autoPlay;
        this.ribbonId = ribbonId;
        this.channelName = channelName;
    }

    @Override
    public void onResponse(Call<NotificationRibbon> call, Response<NotificationRibbon> response) {
        // An error HTTP status, such as 404, ends in noRibbonFound instead of a load.
        if (response != null && !response.isSuccessful()) {
            fragment.noRibbonFound();
        } else {
            // A successful body is passed to onRibbonLoaded even if null. A network failure is
            // handled like an unsuccessful response.
            Ribbon ribbon = response.body();
            fragment.onRibbonLoaded(ribbon, autoPlay, ribbonId, channelName);
        }
    }

    @Override
    public void onFailure(Call<NotificationRibbon> call, Throwable t) {
        fragment.noRibbonFound();
    }
}
