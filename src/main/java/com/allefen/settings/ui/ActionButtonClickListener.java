/*
 * Applies the choices made on the input setup screen when its action button is pressed, then
 * either leaves the screen or moves on through the activity cycle. It reads and writes the
 * package-private fields of the InputSetupFragment it was built with. First the pending volume
 * override is applied. Then the tv, av and other devices are each matched by model against the
 * activity's devices and handed to the activity control with their chosen input. Finally any
 * social room account for the bundle's provider is removed, and the cycle tokens decide whether to
 * go back or ask about the next activity.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.backup.SocialAccountSetup;
import com.allefen.control.Device2;
import com.allefen.social.SocialAccounts;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class ActionButtonClickListener implements View.OnClickListener {  /* default */

    final InputSetupFragment fragment;
    final Bundle args;

    ActionButtonClickListener(InputSetupFragment fragment, Bundle args) { /* default */
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(View view) {

        // Clicks that arrive while the fragment is not visible are ignored, so no device changes
        // are made then.
        if (fragment.isVisible()) {
            // The override replaces volumeDevice even when it is null; a null value skips the
            // volume change below.
            fragment.volumeDevice = fragment.volumeOverride;
            Logger2.debug(InputSetupFragment.TAG, "current audio: " + (fragment.audioDevice == null ? "NULL" : fragment.audioDevice.getData().getBrand()));
            Logger2.debug(InputSetupFragment.TAG, "volume device: " + (fragment.volumeDevice == null ? "NULL" : fragment.volumeDevice.getData().getBrand()));
            if (fragment.volumeDevice != null) {
                DeviceUtils.setVolumeDevice(fragment.activityControl, fragment.volumeDevice);
                // audioDevice is read again after the change, so it matches what getDevice(0) now
                // returns.
                fragment.audioDevice = fragment.activityControl.getDevice(0);
            }

            if (fragment.tvDevice != null) {
                // does the same set up tv exist in the activity?
                boolean devicePresent = false;
                // A match is decided only by equal model strings, so any activity device with the
                // same model counts as present.
                for (Device2 device : fragment.activityControl.getDevices()) {
                    if (device.getData().getModel().equals(fragment.tvDevice.getData().getModel())) {
                        devicePresent = true;
                        break;
                    }
                }

                // if same device present deliver new input
                if (devicePresent) {
                    // With a match, removeDevice gets the chosen tv input and the device's current
                    // modes; without one, addDevice gets the input and no modes.
                    fragment.activityControl.removeDevice(fragment.tvDevice, fragment.tvInputId, fragment.activityControl.getModes(fragment.tvDevice));
                } else {
                    // new tv input
                    fragment.activityControl.addDevice(fragment.tvDevice, fragment.tvInputId, null);
                }
            }

            // Unlike the tv and other branches, an av device that is not already in the activity
            // gets no call at all.
            if (fragment.avDevice != null) {
                // does the same av device exist in the activity?
                boolean devicePresent = false;
                for (Device2 device : fragment.activityControl.getDevices()) {
                    if (device.getData().getModel().equals(fragment.avDevice.getData().getModel())) {
                        devicePresent = true;
                        break;
                    }
                }

                // if yes, just switch the input
                if (devicePresent) {
                    // With no av input chosen, the call depends on the device at index 0 and on
                    // the category. If index 0 has the same model, or the category is 13,
                    // removeDevice is used; any other category is detached.
                    if (fragment.avInputId == null) {
                        Device2 currentVolume = fragment.activityControl.getDevice(0);
                        if (currentVolume != null && currentVolume.getData().getModel().equals(fragment.avDevice.getData().getModel()))
                            fragment.activityControl.removeDevice(fragment.avDevice, fragment.avInputId, fragment.activityControl.getModes(fragment.avDevice));
                        else {
                            if (fragment.avDevice.getCategory() != 13)
                                fragment.activityControl.detachDevice(fragment.avDevice);
                            else
                                fragment.activityControl.removeDevice(fragment.avDevice, fragment.avInputId, fragment.activityControl.getModes(fragment.avDevice));
                        }
                    } else // reuse
                        fragment.activityControl.removeDevice(fragment.avDevice, fragment.avInputId, fragment.activityControl.getModes(fragment.avDevice));
                }
            }

            // if user selected other device
            if (fragment.otherDevice != null) {
                // does the same other device exist in the activity?
                boolean devicePresent = false;
                for (Device2 device : fragment.activityControl.getDevices()) {
                    if (device.getData().getModel().equals(fragment.otherDevice.getData().getModel())) {
                        devicePresent = true;
                        break;
                    }
                }

                // if yes, just switch the input
                if (devicePresent) {
                    fragment.activityControl.removeDevice(fragment.otherDevice, fragment.otherInputId, fragment.activityControl.getModes(fragment.otherDevice));
                } else {
                    fragment.activityControl.addDevice(fragment.otherDevice, fragment.otherInputId, null);
                }
            }

            // The room account is removed only while a social account is logged in; a missing
            // providername key passes null.
            if (SocialAccounts.isLoggedIn(fragment.getActivity().getApplicationContext())) {
                SocialAccountSetup accountSetup = new SocialAccountSetup(fragment.getActivity().getApplicationContext());

                accountSetup.removeRoomAccount(fragment.room, args.getString("providername", null));
            }

            // The tokens came from cycle_activities, and index 0 is this screen's activity.
            if (fragment.cycleTokens != null) {
                Logger2.debug(InputSetupFragment.TAG, "tokens length: " + fragment.cycleTokens.length);
                for (int i = 0; i < fragment.cycleTokens.length; i++) {
                    Logger2.debug(InputSetupFragment.TAG, "token[" + i + "]: " + fragment.cycleTokens[i]);
                }

                // One token means no activity is left, so the screen goes back. With more, the
                // dialog asks about index 1; for example, [a, b, c] asks about b.
                if (fragment.cycleTokens.length == 1)
                    fragment.getActivity().onBackPressed();
                else {
                    fragment.showSetupDialog(fragment.cycleTokens);
                }
            } else {
                fragment.getActivity().onBackPressed();
            }
        }
    }
}
