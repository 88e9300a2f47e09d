/*
 * Reacts to the avr_added broadcast by rebuilding the control pad's tabs. When no remote,
 * watch/setup screen or custom remote is showing, it also runs the room's AVR setup check and
 * audio receiver setup.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.control.ControlManager;
import com.allefen.util.DeviceUtils;

class AvrAddedReceiver extends BroadcastReceiver {

    final ControlPadFragment fragment;

    AvrAddedReceiver(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored, so the equals call below never sees null.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        // Skipped once the fragment is detached or its activity is finishing, because the steps
        // below need a live activity.
        if (intent.getAction().equals("avr_added") && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            fragment.setupTabs();

            if (!fragment.remoteShowing && !fragment.watchOrSetupShowing && !fragment.isCustomRemoteShown()) {
                DeviceUtils.checkAvrSetup(ControlManager.instance.getCurrentRoom(), fragment.getActivity());
                DeviceUtils.setupAudioReceiver(ControlManager.instance.getCurrentRoom(), fragment.getActivity());
            }
        }
    }
}
