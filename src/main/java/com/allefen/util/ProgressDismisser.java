/*
 * Runnable posted to the main thread that hides the progress indicator when the context is the
 * main remote activity; any other context is ignored.
 */
package com.allefen.util;

import android.content.Context;

import com.allefen.main.MainRemoteActivity;

final class ProgressDismisser implements Runnable {

    final Context context;

    ProgressDismisser(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // hide the progress dialog
        if (context instanceof MainRemoteActivity) {
            ((MainRemoteActivity) context).setProgressVisible(false);
        }
    }
}
