/*
 * Starts the given intent from the application as the root of a new task, clearing any existing
 * one, since an application context has no task of its own.
 */
package tv.peel.app;

import android.content.Intent;

class LaunchActivityRunnable implements Runnable {
    final BaseApplication app;
    final Intent intent;

    LaunchActivityRunnable(BaseApplication app, Intent intent) {
        this.app = app;
        this.intent = intent;
    }

    @Override
    public void run() {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
