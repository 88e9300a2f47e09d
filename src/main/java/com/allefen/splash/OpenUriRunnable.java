package com.allefen.splash;

import android.content.Intent;
import android.net.Uri;

import com.allefen.util.PeelIntentHandler;

class OpenUriRunnable implements Runnable {

    final NoUiActivity activity;
    final Uri uri;

    OpenUriRunnable(NoUiActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        Intent intent2 = PeelIntentHandler.buildCampaignIntent(activity, uri.toString());
        if (intent2 != null) {
            activity.startActivity(intent2);
        }
        activity.finish();
    }
}
