/*
 * Shows the dialog for picking a volume device for an activity when a current activity exists and
 * is not finishing. The dialog is built once, cached in RemoteLayoutBuilder.secondaryDialog and
 * reused by later runs. DeviceListAdapter renders deviceList, and DeviceAudioClickListener applies
 * the pick to control and then reports 2 to callback. Each run with a live activity reports 1 to
 * callback, whether or not the dialog was already showing.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.navigation.AppNavigator;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

import java.util.List;

/**
 * runnable that builds and shows the dialog for picking the audio device of an activity
 */
final class VolumeDeviceDialogTask implements Runnable {

    final List deviceList;
    final ActivityControl control;
    final Context context;
    final AsyncCallback callback;

    VolumeDeviceDialogTask(final List deviceList, final ActivityControl control, final Context context, final AsyncCallback callback) {
        this.deviceList = deviceList;
        this.control = control;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {

        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {

            if (RemoteLayoutBuilder.secondaryDialog == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(AppNavigator.currentActivity);
                final View devicesList = layoutInflater.inflate(LayoutResources.control_change_room, null);
                final ListView lv = (ListView) devicesList.findViewById(ViewIds.activities_lv);

                final ArrayAdapter<Device2> adapter = new DeviceListAdapter(this, AppNavigator.currentActivity,
                        LayoutResources.settings_adddevice_activity_item, deviceList,
                        layoutInflater);
                lv.setAdapter(adapter);

                String activityName;
                // The message names the device at index 1 by its brand when that device's version
                // is 6, and otherwise uses the activity's own name. getDevice(1) must return a
                // device.
                if (6 == control.getDevice(1).getData().getVersion()) {
                    activityName = control.getDevice(1).getBrand();
                } else {
                    activityName = control.getName();
                }

                // Later runs reuse this dialog, so its adapter and listener stay bound to the
                // deviceList, control and callback of the task that built it.
                RemoteLayoutBuilder.secondaryDialog = new AlertDialog.Builder(AppNavigator.currentActivity)
                        .setView(devicesList)
                        .setTitle(StringIds.button_volume_controller)
                        .setMessage(context.getString(StringIds.vol_control_dialog_msg, activityName))
                        .create();

                lv.setOnItemClickListener(new DeviceAudioClickListener(this));
            }

            if (!RemoteLayoutBuilder.secondaryDialog.isShowing()) {
                DialogUtils.showDialog(RemoteLayoutBuilder.secondaryDialog);
            }

            if (callback != null)
                callback.complete(true, 1, null);
        }

    }
}
