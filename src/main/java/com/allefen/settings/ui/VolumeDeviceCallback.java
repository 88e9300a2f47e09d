package com.allefen.settings.ui;

import com.allefen.control.Device2;
import com.allefen.util.AsyncCallback;

/**
 * The volume device picked in the device dialog becomes the activity's pending volume device,
 * saved with the action button.
 */
class VolumeDeviceCallback extends AsyncCallback<Object> {

    final InputListItemClickListener parent;

    VolumeDeviceCallback(InputListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Object data, String message) {
        if (success && data instanceof Device2) {
            parent.fragment.volumeOverride = (Device2) data;
            parent.fragment.setArgs(parent.fragment.arguments);
        }
    }
}
