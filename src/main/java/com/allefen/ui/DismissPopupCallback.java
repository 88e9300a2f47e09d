/*
 * Stores a successful, non-null Boolean in deviceReady. When that value is true, it also dismisses
 * the shared static options dialog if the dialog exists and is showing.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class DismissPopupCallback extends AsyncCallback<Boolean> {
    final ControlPadFragment owner;

   DismissPopupCallback(ControlPadFragment owner) {
      this.owner = owner;
    }

    @Override
    public void complete(boolean succeeded, Boolean value, String message) {
      if(succeeded && value != null) {
         this.owner.deviceReady = value.booleanValue();
         if(value.booleanValue() && ControlPadFragment.optionsDialog != null && ControlPadFragment.optionsDialog.isShowing()) {
            ControlPadFragment.optionsDialog.dismiss();
         }
      }

   }
}
