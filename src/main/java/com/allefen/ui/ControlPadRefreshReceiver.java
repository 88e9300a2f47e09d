/*
 * Handles refresh_control_pad broadcasts while the fragment has a live activity. When the intent
 * reports an added device, it rebuilds the tabs, renders and logs that device, and runs follow-up
 * setup chosen by the deviceType extra. It may then open input configuration and marks
 * devicesChanged. Any other refresh sets the refresh argument and posts a ControlPadArgumentsTask
 * to the main thread, which reapplies the arguments.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

class ControlPadRefreshReceiver extends BroadcastReceiver {

    final ControlPadFragment fragment;

    ControlPadRefreshReceiver(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("refresh_control_pad") && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {

            // a new device is added
            if (intent.getBooleanExtra("device_added", false)) {
                fragment.setupTabs();
                // The new device is only rendered and its view logged when the tab views exist
                // and the intent names a deviceId.
                if (fragment.tabList != null && fragment.tabAdapter != null && intent.getStringExtra("deviceId") != null) {
                    Device2 device = fragment.tabAdapter.findDevice(intent.getStringExtra("deviceId"));
                    if (device != null) {
                        fragment.renderDeviceLayoutUi(device, null);
                        fragment.logActivityEvent(DeviceUtils.getDeviceTypeName(device.getCategory()), device);
                    }
                }

                // deviceType defaults to 0, so an intent without it runs neither the input check
                // nor the audio receiver setup. For 2 or 20, input setup is shown only when the
                // room has an STB activity whose tuner still needs input setup.
                if (intent.getIntExtra("deviceType", 0) == 2
                        || intent.getIntExtra("deviceType", 0) == 20) {
                    ActivityControl activity = DeviceUtils
                            .getStbActivity(ControlManager.instance.getCurrentRoom());
                    if (activity != null) {
                        Device2 tuner = DeviceUtils
                                .getTuner(activity);
                        if (tuner != null
                                && DeviceUtils.needsInputSetup(tuner.getData())) {
                            DeviceUtils.showInputSetup(activity, fragment.getActivity());
                        }
                    }
                }

                // Type 24 runs the audio receiver setup for the current room.
                if (intent.getIntExtra("deviceType", 0) == 24) {
                    DeviceUtils.setupAudioReceiver(ControlManager.instance.getCurrentRoom(),
                            fragment.getActivity());
                }

                if (intent.getBooleanExtra("inputConfig", false)) {
                    fragment.showInputConfig(fragment.currentActivity, null);
                }

                fragment.devicesChanged = true;
            } else {
                // The flag is written before the task is posted, so setArgs sees refresh set to
                // true when it runs on the main thread.
                fragment.arguments.putBoolean("refresh", true);
                ThreadManager.postMain(ControlPadFragment.TAG, "updating ControlPad", new ControlPadArgumentsTask(this));
            }
        }
    }
}
