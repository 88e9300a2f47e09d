/*
 * On a connectivity broadcast, updates the provider setup popup while the watch or setup screen is
 * showing and no remote is. When online it shows the popup; when offline it hides both the popup
 * and its message.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.allefen.apiv2.client.PeelCloud;

class ConnectivityReceiver extends BroadcastReceiver {

    final ControlPadFragment fragment;

    ConnectivityReceiver(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent itself is not inspected, so every broadcast this receiver gets triggers the
        // check.
        if (!fragment.remoteShowing) {

            if (fragment.watchOrSetupShowing) {
                if (!PeelCloud.isOffline()) { // online
                    fragment.showProviderSetupPopup();
                } else { // offline, remove popups
                    fragment.providerPopupMsg.setVisibility(View.GONE);
                    fragment.providerPopup.setVisibility(View.GONE);
                }
            }
        }
    }
}
