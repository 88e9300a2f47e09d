/*
 * Runnable that sends the command with the given repeat count through the captured device handler.
 * The handler must be non-null, since it is used without a check.
 */
package com.allefen.ui;

import com.allefen.control.Device2;

class SendCommandCountTask implements Runnable {
    final ControlPadFragment owner;
    final Device2 handler;
    final String command;
    final int count;

   SendCommandCountTask(ControlPadFragment owner, Device2 handler, String command, int count) {
      this.owner = owner;
      this.handler = handler;
      this.command = command;
      this.count = count;
    }

   @Override
   public void run() {
      this.handler.sendCommand(this.command, this.count);
   }
}
