/*
 * Receives ProntoManager.notifier events between the fragment's onStart and onStop and writes each
 * event id to the debug log; it changes no fragment state.
 */
package com.allefen.setup;

import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

/**
 * Logs the bluetooth state events it receives.
 */
class BluetoothStateListener extends EventListener {
    final PronotSetupFragment fragment;

    BluetoothStateListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(int eventId, Object data, Object... args) {
        Logger2.debug(PronotSetupFragment.LOG_TAG, "processing BluetoothStateEvents event id="+eventId);
    }
}
