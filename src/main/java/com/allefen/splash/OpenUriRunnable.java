/*
 * Runs the campaign link work posted through ThreadManager.postNonUi. It asks PeelIntentHandler to
 * build an intent from the URI string, starts it only if one is returned, and finishes the
 * activity either way.
 */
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
        Intent intent = PeelIntentHandler.buildCampaignIntent(activity, uri.toString());
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
