/*
 * Social callback that, on success, posts an AdapterRefreshTask through ThreadManager to refresh
 * the settings list; failures are ignored and the list stays as it was.
 */
package com.allefen.settings.ui;

import com.allefen.social.SocialCallback;
import com.allefen.util.ThreadManager;

class RefreshListener implements SocialCallback {
    final AccountSignInListener owner;

    RefreshListener(AccountSignInListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ThreadManager.postMain(SettingsFragment.logTag, "refresh adapter", new AdapterRefreshTask(this));
    }

    @Override
    public void onFailure() {
    }
}
