/*
 * Runnable that carries a context and an optional callback to a worker thread, where it performs
 * the cloud user save with them.
 */
package com.allefen.util;

import android.content.Context;

final class CloudUserSaver implements Runnable {

    final Context context;
    final AsyncCallback callback;

    CloudUserSaver(Context context, AsyncCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        UserCloudSync.saveUserFromCloud(context, callback);
    }
}
