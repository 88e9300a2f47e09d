/*
 * Posted by ScreenRefreshCallback to call canEnter(0) on the current room, which must exist when
 * it runs.
 */
package com.allefen.ui;

class RefreshScreenTask implements Runnable {
    final ScreenRefreshCallback owner;

   RefreshScreenTask(ScreenRefreshCallback owner) {
      this.owner = owner;
    }

   @Override
   public void run() {
      com.allefen.control.ControlManager.instance.getCurrentRoom().canEnter(0);
   }
}
