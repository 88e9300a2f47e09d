/*
 * Main-thread task that calls canEnter(0) on the current room; it needs a current room, because a
 * null one throws NullPointerException.
 */
package com.allefen.ui;

class RefreshScreenRunnable implements Runnable {
    final RefreshAfterCallback owner;

   RefreshScreenRunnable(RefreshAfterCallback owner) {
      this.owner = owner;
    }

   @Override
   public void run() {
      com.allefen.control.ControlManager.instance.getCurrentRoom().canEnter(0);
   }
}
