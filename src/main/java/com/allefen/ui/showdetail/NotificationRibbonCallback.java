package com.allefen.ui.showdetail;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.NotificationRibbon;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a ribbon opened from a notification. On an unsuccessful response it sends a
 * no_ribbon_found intent, shows a toast and finishes the activity.
 */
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
        if (response != null && !response.isSuccessful()) {
            Intent intent = new Intent("no_ribbon_found");
            // The extra holds the fragment's ribbonId, not the one passed to this callback.
            intent.putExtra("ribbonId", fragment.ribbonId);
            android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
            Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT), "Cannot play this video", Toast.LENGTH_SHORT)
                    .show();
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            // A successful body is passed to onRibbonLoaded even if null. A network failure is
            // handled like an unsuccessful response.
            Ribbon ribbon = response.body();
            fragment.onRibbonLoaded(ribbon, autoPlay, ribbonId, channelName);
        }
    }

    @Override
    public void onFailure(Call<NotificationRibbon> call, Throwable t) {
        Intent intent = new Intent("no_ribbon_found");
        intent.putExtra("ribbonId", fragment.ribbonId);
        android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
        Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT), "Cannot play this video", Toast.LENGTH_SHORT)
                .show();
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
