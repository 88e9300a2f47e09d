package com.allefen.ui;

import com.allefen.control.Device2;
import com.allefen.util.DeviceUtils;

class HandlerCommandTask implements Runnable {
    final ControlPadFragment owner;
    final Device2 handler;
    final String command;

   HandlerCommandTask(ControlPadFragment owner, Device2 handler, String command) {
      this.owner = owner;
      this.handler = handler;
      this.command = command;
    }

   @Override
   public void run() {
      // A null handler makes the task a no-op; the key buzz runs only when a command will
      // actually be sent.
      if(this.handler != null) {
         DeviceUtils.vibrate(this.owner.getActivity());
         this.handler.setState(this.command);
      }

   }
}
