/*
 * Shows the localized no-internet toast; SocialLoginManager posts it to the main thread when a
 * login starts offline.
 */
package com.allefen.social;

import android.widget.Toast;

import com.allefen.ui.StringIds;

class LoginNoInternetRunnable implements Runnable {

    final SocialLoginManager manager;

    LoginNoInternetRunnable(SocialLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(manager.context, manager.context.getString(StringIds.no_internet), Toast.LENGTH_LONG).show();
    }
}
