/*
 * Async task that hides the fragment's loading view, then either passes a missing user to
 * DeviceUtils or renders the channel changer with the showLogin flag given at construction.
 */
package com.allefen.setup;

import com.allefen.content.ContentRoomManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;

class LoginCheckTask extends AsyncCallback<Void> {
    final JitSetupFragment owner;
    final boolean showLogin;

    LoginCheckTask(final JitSetupFragment owner, final int priority, final boolean showLogin) {
        super(priority);

        this.owner = owner;
        this.showLogin = showLogin;
    }

    @Override
    public void run() {
        owner.setLoadingViewVisible(false);

        if (ContentRoomManager.getUser() == null)
            DeviceUtils.handleMissingUser(owner.getActivity());
        else
            owner.renderChannelChanger(showLogin);
    }
}
