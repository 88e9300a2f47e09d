/*
 * Receives the result of loading an ad for one card position of VideoWallAdapter. A successful
 * load is only logged. A failed load is logged with the returned id and announced as a local
 * "no_ad_filled" broadcast that carries the position.
 */
package com.allefen.ui.showdetail;

import android.content.Intent;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdLoadCallback extends AsyncCallback<Integer> {
    final VideoWallAdapter owner;
    final int position;
    AdLoadCallback(VideoWallAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void complete(boolean result, Integer id, String adid) {
        Logger2.debug(VideoWallAdapter.TAG, "loadAd: " + result + "\n" + adid);
        if (!result) {
            Logger2.debug(VideoWallAdapter.TAG, "load ad failed: " + adid + "\nresult: " + id);
            // The broadcast stays inside the app process, and receivers can read the position
            // extra to tell which card got no ad.
            Intent intent = new Intent("no_ad_filled");
            intent.putExtra("position", position);
            android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
        }
    }
}
