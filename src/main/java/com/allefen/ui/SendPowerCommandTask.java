/*
 * Background task that sets the clicked list item's state to "Power"; the item must be a Device2,
 * or the cast throws ClassCastException.
 */
package com.allefen.ui;

import com.allefen.control.Device2;

class SendPowerCommandTask implements Runnable {
    final PowerItemClickListener parent;
    final Object item;

   SendPowerCommandTask(PowerItemClickListener parent, Object item) {
      this.parent = parent;
      this.item = item;
    }

   @Override
   public void run() {
      ((Device2)this.item).setState("Power");
   }
}
