/*
 * Receives Pronto broadcasts for a ProntoEventHandler. It asks the handler's owning fragment to
 * refresh when Bluetooth is off or the device connects; every other event is only logged.
 */
package com.allefen.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProntoEventReceiver extends BroadcastReceiver {
    final ProntoEventHandler handler;

    ProntoEventReceiver(ProntoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action is matched case-insensitively. An intent without extras, or a handler with no
        // owner, is ignored.
        if (handler.owner != null && intent != null && intent.getAction() != null
                && intent.getAction().equalsIgnoreCase("com.allefen.control.prontoservice.pronto.event")
                && intent.getExtras() != null) {

            String value = intent.getStringExtra("pronto_event");
            // A missing pronto_event extra gives null, which matches no case and is logged as
            // "Pronto event:null".
            if ("error_pronto_bt_off".equalsIgnoreCase(value)) {
                // when the bluetooth was off then
                // set the args to refresh the layout
                Logger2.debug(handler.TAG, "Pronto event: Bluetooth is off");
                // Changes the owner's arguments bundle in place and passes it back through
                // setArgs, so arguments must be non-null here.
                handler.owner.arguments.putBoolean("refresh", true);
                handler.owner.setArgs(handler.owner.arguments);
            } else if ("error_pronto_is_not_connected".equalsIgnoreCase(value)) {
                Logger2.debug(handler.TAG, "Pronto event: device is not connected");
            } else if ("pronto_is_connected".equalsIgnoreCase(value)) {
                // when pronto was connected then reload the layout
                Logger2.debug(handler.TAG, "Pronto event: device is connected");
                handler.owner.arguments.putBoolean("refresh", true);
                handler.owner.setArgs(handler.owner.arguments);
            } else {
                Logger2.debug(handler.TAG, "Pronto event:"+value);
            }
        }
    }
}
