/*
 * Logs Pronto events broadcast to the tabs fragment. Three known event codes map to readable debug
 * messages and any other code is logged as is; no state is changed.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

class ProntoEventLogReceiver extends BroadcastReceiver {
    final RibbonTabsFragment fragment;
    ProntoEventLogReceiver(RibbonTabsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is matched ignoring case; null intents, null actions and intents without
        // extras are dropped.
        if(intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.allefen.control.prontoservice.pronto.event")) {
            if(intent.getExtras() != null) {
                // event received
                String actionCode = intent.getStringExtra("pronto_event");
                // Codes are compared case-insensitively with the constant first, so a missing
                // pronto_event extra falls through to the last branch and logs null.
                if("error_pronto_bt_off".equalsIgnoreCase(actionCode)) {
                    Logger2.debug(RibbonTabsFragment.TAG, "Pronto event: Bluetooth is off");
                } else if("error_pronto_is_not_connected".equalsIgnoreCase(actionCode)) {
                    Logger2.debug(RibbonTabsFragment.TAG, "Pronto event: device is not connected");
                } else if("pronto_is_connected".equalsIgnoreCase(actionCode)) {
                    Logger2.debug(RibbonTabsFragment.TAG, "Pronto event: device is connected");
                } else {
                    Logger2.debug(RibbonTabsFragment.TAG, "Pronto event:" + actionCode);
                }
            }
        }
    }
}
