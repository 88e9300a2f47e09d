/*
 * Records the brand tapped in a DeviceSetupFragment's brand list. It hides the keyboard, stores
 * the brand and the room this listener was built with on the picker, marks the brand as selected
 * in the adapter, and enables the confirm button.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.control.RoomControl;
import com.allefen.util.DeviceUtils;

class BrandItemClickListener implements AdapterView.OnItemClickListener {  /* default */

    final DeviceSetupFragment picker;
    final RoomControl room;
    final Button confirmButton;

    BrandItemClickListener(DeviceSetupFragment picker, RoomControl room, Button confirmButton) { /* default */
        this.picker = picker;
        this.room = room;
        this.confirmButton = confirmButton;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DeviceUtils.hideKeyboard(picker.brandList, DeviceSetupFragment.TAG);

        // position indexes picker.brands directly, so the list rows must follow that list's order.
        picker.selectedBrand = picker.brands.get(position);
        picker.brandAdapter.setSelectedName(picker.selectedBrand.getBrandName());

        picker.selectedRoom = room;

        confirmButton.setEnabled(true);
    }
}
