/*
 * Handles a tap on a provider choice. It closes the provider dialog, stores a numeric provider
 * type on the device, then calls canSendKey on the device with the matching key name and the held
 * position.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;

import com.allefen.control.ActivityControl;

/**
 * Click listener for when a provider has been selected.
 *
 */
final class ProviderSelectClickListener implements View.OnClickListener {
    final int position;
    final String providerType;
    final Context context;
    final ActivityControl remoteDevice;

    ProviderSelectClickListener(Context context, String providerType, ActivityControl remoteDevice, int position) {
        this.context = context;
        this.providerType = providerType;
        this.remoteDevice = remoteDevice;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it goes away on every branch below.
        DeviceUtils.closeProviderDialog(context);

        // "BS" stores 1 and "CS" stores 2, each sending its own key name. Any other value stores 0
        // and sends "LLD". For example, "XYZ" stores 0 and sends "LLD".
        if (providerType.equals("BS")) {
            DeviceUtils.setProviderType(context, remoteDevice, 1);
            remoteDevice.canSendKey("BS", position);
        } else if (providerType.equals("CS")) {
            DeviceUtils.setProviderType(context, remoteDevice, 2);
            remoteDevice.canSendKey("CS", position);
        } else {
            DeviceUtils.setProviderType(context, remoteDevice, 0);
            remoteDevice.canSendKey("LLD", position);
        }
    }
}
