/*
 * Click listener that hands a tap to the hosting activity's onBackPressed, so it behaves like the
 * system back key.
 */
package com.allefen.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ControlPadFragment owner;

   BackClickListener(ControlPadFragment owner) {
      this.owner = owner;
    }

   @Override
   public void onClick(View view) {
      this.owner.getActivity().onBackPressed();
   }
}
