/*
 * Receives AC widget updates and moves a shared static index through the static list of
 * temperature commands. A command type of "UP", in any case, steps the index up, and any other
 * value steps it down. The index is clamped to the ends of the list, and the second
 * underscore-separated part of the selected command is shown with a °C suffix. The index and a
 * false power flag are saved in preferences, and empty or single-entry lists only log.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

class TemperatureUpdateReceiver extends BroadcastReceiver {
    final ControlPadFragment owner;

   TemperatureUpdateReceiver(ControlPadFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if(intent != null && intent.getAction() != null && intent.getAction().equals("com.allefen.widget.ac_update")) {
         // Senders must include commandType: the value is dereferenced before any check, outside
         // the try block.
         if(intent.getStringExtra("commandType").equalsIgnoreCase("UP")) {
            if(ControlPadFragment.tempCommands.size() == 0) {
               // The warning reads currentDevice, so it needs a current device even though nothing
               // is sent.
               Logger2.warn(ControlPadFragment.TAG, "No Temperature commands for AC " + this.owner.currentDevice.getData().getBrand() + " -- code set: " + this.owner.currentDevice.getData().getId());
            } else if(ControlPadFragment.tempCommands.size() == 1) {
               Logger2.debug(ControlPadFragment.TAG, "sending the only 1 temperature command: " + (String)ControlPadFragment.tempCommands.get(0));
            } else {
               // Example: with five commands at index 4, stepping up gives 5, which is clamped
               // back to 4, so the top entry stays selected.
               ControlPadFragment.tempIndex = ControlPadFragment.tempIndex + 1;
               if(ControlPadFragment.tempIndex >= ControlPadFragment.tempCommands.size()) {
                  ControlPadFragment.tempIndex = ControlPadFragment.tempCommands.size() - 1;
               }

               try {
                  // Example: a command "x_24" displays "24°C". An entry without an underscore
                  // makes index 1 out of range, and the catch logs it after the static index has
                  // already moved but before anything is shown or saved.
                  String label = ((String)ControlPadFragment.tempCommands.get(ControlPadFragment.tempIndex)).split("_")[1] + "\u00b0C";
                  this.owner.temperatureText.setText(label);
                  this.owner.temperatureChanged = true;
                  // Both keys start with the current activity's description, so each activity
                  // keeps its own last temperature index and power flag.
                  this.owner.prefs.edit().putInt(this.owner.currentActivity.getDescription() + "_ac_last_temp_idx", ControlPadFragment.tempIndex).apply();
                  this.owner.prefs.edit().putBoolean(this.owner.currentActivity.getDescription() + "_isLastStatePower", false).apply();
               } catch (Exception e) {
                  Logger2.error(ControlPadFragment.TAG, ControlPadFragment.TAG, e);
               }
            }
         } else if(ControlPadFragment.tempCommands.size() == 0) {
            Logger2.warn(ControlPadFragment.TAG, "No Temperature commands for AC " + this.owner.currentDevice.getData().getBrand() + " -- code set: " + this.owner.currentDevice.getData().getId());
         } else if(ControlPadFragment.tempCommands.size() == 1) {
            Logger2.debug(ControlPadFragment.TAG, "sending the only 1 temperature command: " + (String)ControlPadFragment.tempCommands.get(0));
         } else {
            // Example: at index 0, stepping down gives -1, which is clamped to 0, so the lowest
            // entry stays selected.
            ControlPadFragment.tempIndex = ControlPadFragment.tempIndex - 1;
            if(ControlPadFragment.tempIndex < 0) {
               ControlPadFragment.tempIndex = 0;
            }

            try {
               String label = ((String)ControlPadFragment.tempCommands.get(ControlPadFragment.tempIndex)).split("_")[1] + "\u00b0C";
               this.owner.temperatureText.setText(label);
               this.owner.temperatureChanged = true;
               this.owner.prefs.edit().putInt(this.owner.currentActivity.getDescription() + "_ac_last_temp_idx", ControlPadFragment.tempIndex).apply();
               this.owner.prefs.edit().putBoolean(this.owner.currentActivity.getDescription() + "_isLastStatePower", false).apply();
            } catch (Exception e) {
               Logger2.error(ControlPadFragment.TAG, ControlPadFragment.TAG, e);
            }
         }
      }

   }
}
