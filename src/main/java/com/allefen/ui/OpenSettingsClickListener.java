/*
 * Click listener that opens SettingsActivity. It passes a nested bundle under the "bundle" extra,
 * whose "parentClazz" entry holds the owner fragment's class name.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.settings.ui.SettingsActivity;

class OpenSettingsClickListener implements View.OnClickListener {
    final ControlPadFragment owner;

   OpenSettingsClickListener(ControlPadFragment owner) {
      this.owner = owner;
    }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.owner.getActivity(), SettingsActivity.class);
      Bundle bundle = new Bundle();
      // getClass returns the runtime class, so a subclass of ControlPadFragment records its own
      // name here.
      bundle.putString("parentClazz", this.owner.getClass().getName());
      intent.putExtra("bundle", bundle);
      this.owner.startActivity(intent);
   }
}
