package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.control.Device2;

/**
 * The delete icon of a device row: asks to confirm removing the device from the room.
 */
class DeleteDeviceClickListener implements View.OnClickListener {

    final RoomOverviewFragment fragment;
    final Device2 device;
    final Bundle args;

    DeleteDeviceClickListener(RoomOverviewFragment fragment, Device2 device, Bundle args) {
        this.fragment = fragment;
        this.device = device;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteConfirmation(device, args);
    }
}
