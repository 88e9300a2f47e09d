/*
 * Runnable that passes the command and count to the owner's current activity through canSendKey.
 * The activity is read when the task runs, not when it is created, and a null activity makes the
 * run do nothing.
 */
package com.allefen.ui;

class SendIrCommandTask implements Runnable {
    final ControlPadFragment owner;
    final String command;
    final int count;

   SendIrCommandTask(ControlPadFragment owner, String command, int count) {
      this.owner = owner;
      this.command = command;
      this.count = count;
    }

   @Override
   public void run() {
      if(this.owner.currentActivity != null) {
         this.owner.currentActivity.canSendKey(this.command, this.count);
      }

   }
}
