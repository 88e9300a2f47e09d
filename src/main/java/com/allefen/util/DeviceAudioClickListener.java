/*
 * Handles a pick in the audio-device dialog built by VolumeDeviceDialogTask. It reads the picked
 * Device2 from the row's tag, which DeviceListAdapter set, and checks the task's ActivityControl
 * for a device of the same model. It then normalises the picked device's modes and calls either
 * removeDevice with the device's current input or addDevice with no input. Finally it makes the
 * control RemoteLayoutBuilder's current device, closes the dialogs, refreshes widgets and device
 * state, and reports 2 to the task's callback.
 */
package com.allefen.util;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.control.Device2;
import com.allefen.settings.ui.WidgetSettings;

/**
 * adds the picked audio device to the activity, or updates it when already there
 */
class DeviceAudioClickListener implements AdapterView.OnItemClickListener {
    final VolumeDeviceDialogTask parentTask;

    DeviceAudioClickListener(final VolumeDeviceDialogTask parentTask) {
        this.parentTask = parentTask;
    }
    @Override
    public void onItemClick(final AdapterView<?> a, final View view, final int position, final long id) {

        final Device2 valid_device = (Device2) view.getTag();
        Logger2.debug(RemoteLayoutBuilder.logTag, "\n\nvalid_device: " + valid_device.getData().getBrand() + " -- " + valid_device.getData().getVersion());

        boolean hasDevice = false;
        Device2[] devices = parentTask.control.getDevices();
        for (Device2 device : devices) {
            // Devices count as the same by model string alone, so a second unit of one model is
            // treated as already present.
            if (device.getData().getModel().equals(valid_device.getData().getModel())) {
                hasDevice = true;
                break;
            }
        }

        // Modes become {0} when null or empty and stay {0} for a single 0; in every other case
        // they become {1, 0}. For example, {3} and {0, 4} both give {1, 0}.
        Integer[] modes = parentTask.control.getModes(valid_device);
        if (modes != null && modes.length != 0) {
            if (modes.length == 1) {
                if (modes[0] != 0) {
                    modes = new Integer[]{1, 0};
                }
            } else {
                modes = new Integer[]{1, 0};
            }
        } else {
            modes = new Integer[]{0};
        }

        if (hasDevice) {
            // update the setup
            Logger2.debug(RemoteLayoutBuilder.logTag, "\n\nhas device: update " + parentTask.control.getActivityData().getName() + " with audio: " + valid_device.getData().getBrand() + " -- " + valid_device.getData().getVersion());
            parentTask.control.removeDevice(valid_device, parentTask.control.getInput(valid_device), modes);
        } else {
            // or just add it
            Logger2.debug(RemoteLayoutBuilder.logTag, "\n\nno device yet: add " + parentTask.control.getActivityData().getName() + " with audio: " + valid_device.getData().getBrand() + " -- " + valid_device.getData().getVersion());
            parentTask.control.addDevice(valid_device, null, modes);
        }

        // update current device
        RemoteLayoutBuilder.currentDevice = parentTask.control;

        // dismiss and update
        RemoteLayoutBuilder.dismissDialogs();

        LockscreenWidgetManager.refreshWidgets(parentTask.context);
        DeviceUtils.refreshState();
        WidgetSettings.sendWidgetUpdate();

        if (parentTask.callback != null)
            parentTask.callback.complete(true, 2, null);
    }
}
