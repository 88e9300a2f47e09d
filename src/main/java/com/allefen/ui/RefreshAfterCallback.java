/*
 * Completes the button group order save started by RoomControlCallback. On success it posts
 * RefreshScreenRunnable to the main thread, which calls canEnter(0) on the current room; a failure
 * does nothing.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class RefreshAfterCallback extends AsyncCallback<Integer> {
    final RoomControlCallback owner;

   RefreshAfterCallback(RoomControlCallback owner) {
      this.owner = owner;
    }

    @Override
    public void complete(boolean succeeded, Integer value, String message) {
      if(succeeded) {
         ThreadManager.postMain(ControlPadFragment.TAG, "refresh screen", new RefreshScreenRunnable(this));
      }

   }
}
