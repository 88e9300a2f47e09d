/*
 * Broadcast receiver for Pronto service events. It accepts only intents whose action matches the
 * Pronto event action and that carry extras, and then reads the "pronto_event" string.
 * Bluetooth-off and not-connected events are logged and show a warning popup with a matching
 * message. Connected and unrecognized events are only logged.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;
import com.allefen.util.ProntoUi;

class ProntoEventReceiver extends BroadcastReceiver {
    final ControlPadFragment owner;

   ProntoEventReceiver(ControlPadFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // The action is compared case-insensitively, and an intent without extras is dropped before
      // the event string is read.
      if(intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.allefen.control.prontoservice.pronto.event") && intent.getExtras() != null) {
         String event = intent.getStringExtra("pronto_event");
         // Each comparison starts from the constant, so a null event falls through to the last
         // branch and is logged as "Pronto event: null" instead of throwing.
         if("error_pronto_bt_off".equalsIgnoreCase(event)) {
            Logger2.debug(ControlPadFragment.TAG, "Pronto event: Bluetooth is off");
            ProntoUi.showWarningPopup(this.owner.inflater, this.owner.getActivity(), R.string.pronto_bluetooth_warning_message);
         } else if("error_pronto_is_not_connected".equalsIgnoreCase(event)) {
            Logger2.debug(ControlPadFragment.TAG, "Pronto event: device is not connected");
            ProntoUi.showWarningPopup(this.owner.inflater, this.owner.getActivity(), R.string.pronto_troubleshoot_pronto_not_connected);
         } else if("pronto_is_connected".equalsIgnoreCase(event)) {
            Logger2.debug(ControlPadFragment.TAG, "Pronto event: device is connected");
         } else {
            Logger2.debug(ControlPadFragment.TAG, "Pronto event: " + event);
         }
      }

   }
}
