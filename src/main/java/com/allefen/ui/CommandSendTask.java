/*
 * Runnable that does nothing unless the owner has a current device, read at run time. When one is
 * present, it first notifies DeviceUtils that a command was sent and then sets that device's state
 * to the command.
 */
package com.allefen.ui;

import com.allefen.util.DeviceUtils;

class CommandSendTask implements Runnable {
    final ControlPadFragment owner;
    final String command;

   CommandSendTask(ControlPadFragment owner, String command) {
      this.owner = owner;
      this.command = command;
    }

   @Override
   public void run() {
      if(this.owner.currentDevice != null) {
         DeviceUtils.notifyCommandSent(this.owner.getActivity());
         this.owner.currentDevice.setState(this.command);
      }

   }
}
