/*
 * Shows a long toast of the given message using the app context. DebugToast posts it through
 * ThreadManager.postMain so that it runs on the main thread.
 */
package com.allefen.util;

import android.widget.Toast;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

final class ToastRunnable implements Runnable {
    final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT), message, Toast.LENGTH_LONG).show();
    }
}
