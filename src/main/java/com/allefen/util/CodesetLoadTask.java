/*
 * Callback for the codeset fetch started by CastHelper.loadChromecastDevices; run reads the
 * inherited success flag and result. On success it stores the codesets on the dummy device. It
 * then either builds the shared Chromecast activity with the room's remembered primary and
 * secondary devices, or adds the device to the activity that already exists. It then hides
 * progress and asks the room to select that activity. On failure it posts CodesetLoadFailureTask.
 */
package com.allefen.util;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.IrCodeset;

import java.util.Map;

final class CodesetLoadTask extends AsyncCallback<Map<String, IrCodeset>> {

    final Device2 device;
    final RoomControl roomControl;
    final android.support.v4.app.FragmentActivity activity;

    CodesetLoadTask(Device2 d, RoomControl r, android.support.v4.app.FragmentActivity a) {
        super();
        this.device = d;
        this.roomControl = r;
        this.activity = a;
    }

    @Override
    public void run() {
        if (success) {
            device.getData().updateCodesets(691176, result);
            if (CastHelper.chromecastControl == null) {
                CastHelper.chromecastControl = ActivityControl.create("Chromecast");
                CastHelper.chromecastControl.addDevice(device, null, new Integer[] { 1 });
                // Only devices outside types 5, 23, 24 and 18 take remembered devices along. The
                // primary device gets {0}, and the secondary gets null when a primary exists,
                // otherwise {0}.
                if (device.getData().getDeviceType() != 5 &&
                        device.getData().getDeviceType() != 23 &&
                        device.getData().getDeviceType() != 24 &&
                        device.getData().getDeviceType() != 18) {
                    if (CastHelper.primaryDevice != null) {
                        // fall back to the last primary device
                        CastHelper.chromecastControl.addDevice(CastHelper.primaryDevice, null, new Integer[] { 0 });
                        if (CastHelper.secondaryDevice != null) {
                            // add last secondary device
                            CastHelper.chromecastControl.addDevice(CastHelper.secondaryDevice, null, null);
                        }
                    } else if (CastHelper.secondaryDevice != null) {
                        // fall back to last secondary device
                        CastHelper.chromecastControl.addDevice(CastHelper.secondaryDevice, null, new Integer[] { 0 });
                    }
                }
                roomControl.addActivity(CastHelper.chromecastControl);

            } else {
                // Types 5, 23 or 13 are added with {0}, and any other type with null.
                final int type = device.getData().getDeviceType();
                final boolean def = type == 5 ||
                        type == 23 ||
                        type == 13 ? true : false;
                CastHelper.chromecastControl.addDevice(device, null, def ? new Integer[] { 0 } : null);
            }

            activity.setProgressBarIndeterminateVisibility(false);
            // Runs only on success, after the activity exists, because it selects
            // CastHelper.chromecastControl.
            roomControl.canChangeTo(0);
            roomControl.canSelectActivity(CastHelper.chromecastControl, 1);

        } else {
            ThreadManager.postMain(CastHelper.TAG, CastHelper.TAG, new CodesetLoadFailureTask(this));
        }
    }
}
