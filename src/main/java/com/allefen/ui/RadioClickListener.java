/*
 * Handles taps on device rows. It checks the tapped button, stores its row position as the shared
 * selectedIndex, unchecks the previously remembered button, then redraws the list so getView
 * reapplies the checked state from selectedIndex.
 */
package com.allefen.ui;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
  final DeviceOptionsAdapter owner;

  RadioClickListener(DeviceOptionsAdapter deviceOptionsAdapter) {
    owner = deviceOptionsAdapter;
  }

  @Override
  public void onClick(View v) {
    OptionViewHolder holder = (OptionViewHolder) v.getTag();
    if (holder != null) {
      holder.radioButton.setChecked(true);
      DeviceOptionsAdapter.selectedIndex = holder.position;

      if (owner.selectedButton != null) {
        owner.selectedButton.setChecked(false);
      }
      owner.selectedButton = holder.radioButton;

      owner.notifyDataSetChanged();

    }

  }
}
