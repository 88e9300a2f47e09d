/*
 * After a successful save, broadcasts a ContinueWatching intent through LocalBroadcastManager,
 * which reaches only receivers registered in this app. A failed save sends nothing.
 */
package com.allefen.util;

import android.content.Intent;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

final class ContinueWatchingCallback
extends AsyncCallback {
    ContinueWatchingCallback() {
    }

    @Override
    public void complete(boolean succeeded, Object object, String message) {
        if (succeeded) {
            Logger2.info(DeviceUtils.TAG, "### current video is successfully saved ");
            android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(new Intent("ContinueWatching"));
        }
    }
}
