/*
 * When its operation succeeds, posts RefreshScreenTask to the main thread, which then calls
 * canEnter(0) on the current room; a failure does nothing.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class ScreenRefreshCallback extends AsyncCallback<Integer> {
    final ButtonDragListener owner;

   ScreenRefreshCallback(ButtonDragListener owner) {
      this.owner = owner;
    }

    @Override
    public void complete(boolean succeeded, Integer value, String message) {
      if(succeeded) {
         ThreadManager.postMain(ControlPadFragment.TAG, "refresh screen", new RefreshScreenTask(this));
      }

   }
}
