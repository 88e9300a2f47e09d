/*
 * Handles the power buttons, whose tag is an index from -1 to 2. Index -1 toggles both devices
 * when exactly two are listed, the second 750 ms after the first, then starts auto-tune; a device
 * index toggles that device or, for device type 18 (treated as an AC elsewhere), may resend the
 * remembered temperature. While powerBusy is set it instead sends PowerOn or Power if powerOn is
 * false, and PowerStateCallback stores the result. Auto-tune is fetched only when enabled and the
 * activity has a tuner; otherwise the skipped attempt is reported.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class PowerButtonClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    PowerButtonClickListener(ControlPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(ControlPadFragment.TAG, " ******* on power btn click: view.getId(): " + v.getId() + " -- tag: " + v.getTag());
        // -2 marks an unreadable tag; the range check below rejects it along with anything outside
        // -1..2.
        int index = -2;
        try {
            index = Integer.parseInt((String) v.getTag());
        } catch (Exception e) {
            Logger2.error(ControlPadFragment.TAG, e.getMessage());
        }

        if (index > -2 && index < 3 && fragment.powerDevices != null) {
            if (!fragment.powerBusy) {
                // don't allow to hide controls for 5 seconds after click
                fragment.delayHandler.removeCallbacks(fragment.delayedTask);
                fragment.delayHandler.postDelayed(fragment.delayedTask, 5000);
                ThreadManager.removeNonUiCallbacks(fragment.clearFruitTask);
                ThreadManager.postNonUiDelayed(fragment.clearFruitTask, 300);
                DeviceUtils.vibrate(fragment.context);
                // Index -1 with any device count other than two matches neither branch and only
                // resets the timers.
                if (index == -1 && fragment.powerDevices.size() == 2) {
                    String command = DeviceNames.getToggleCommand(0, fragment.powerDevices);
                    fragment.powerDevices.get(0).setState(command);
                    // update the state of the second device after 750 ms
                    ThreadManager.postNonUiDelayed(ControlPadFragment.TAG, ControlPadFragment.TAG, new AutoTuneSecondDeviceRunnable(this), 750);

                    // The tuner check looks at the current activity, not at the device being
                    // toggled.
                    boolean isStb = DeviceUtils.getTuner(fragment.currentActivity) != null;
                    if (fragment.autoTuneIn && isStb) {
                        DeviceUtils.fetchAutoTuneIn(151, new AutoTuneChannelCallback(this));
                    } else {
                        DeviceUtils.reportAutoTune(151, null, null, "all", fragment.currentActivity.getName(), "remote: allow auto tune in: " + fragment.autoTuneIn + " - control device is STB: " + isStb);
                        Logger2.warn(ControlPadFragment.TAG, "remote: allow auto tune in: " + fragment.autoTuneIn + " - control device is STB: " + isStb);
                    }
                } else if (index > -1 && fragment.powerDevices.size() > index) {
                    if (fragment.powerDevices.get(index).getData().getDeviceType() == 18) {
                        String command = null;

                        // The remembered temperature is resent only if a non-zero index is stored,
                        // nothing was sent yet in this fragment, and the last action stored for
                        // this activity was not a power press; RemoteButtonClickListener clears
                        // that flag after each temperature step.
                        if (ControlPadFragment.tempIndex != 0 && !fragment.tempSent && !fragment.prefs.getBoolean(fragment.currentActivity.getData().getId() + "_isLastStatePower", false)) {
                            // Clamp for a shorter command list: with 5 commands and a stored index
                            // of 7 the index becomes 4.
                            if (ControlPadFragment.tempIndex >= ControlPadFragment.tempCommands.size()) {
                                ControlPadFragment.tempIndex = ControlPadFragment.tempCommands.size() -
                                        1;
                            }
                            command = ControlPadFragment.tempCommands.get(ControlPadFragment.tempIndex);
                            fragment.tempSent = true;
                            Logger2.debug(ControlPadFragment.TAG, "sending the restored Temperature command (idx: " +
                                    ControlPadFragment.tempIndex + "): " + ControlPadFragment
                                    .tempCommands.get(ControlPadFragment.tempIndex));
                        }

                        fragment.lastAcCommandType = "T";

                        // Marking the last state as power stops later power presses from resending
                        // the temperature until a temperature button clears the flag.
                        fragment.prefs.edit().putBoolean(fragment.currentActivity.getData().getId() +
                                "_isLastStatePower", true).apply();

                        // Combo codes take precedence over brute force, which takes precedence
                        // over a plain send; commands containing "Power" always go out as plain
                        // commands.
                        if (command != null && fragment.useComboCodes && !command.contains("Power")) {
                            fragment.sendComboCommand(command, fragment.lastAcCommandType);
                            // update power state
                            DeviceNames.powerStates.put(fragment.powerDevices.get(index).getId(), "PowerOn");
                        } else if (command != null && fragment.useBruteForce && !command.contains("Power")) {
                            fragment.saveAcSettings(command, fragment.lastAcCommandType);
                            // update power state
                            DeviceNames.powerStates.put(fragment.powerDevices.get(index).getId(), "PowerOn");
                        } else if (command != null) {
                            fragment.sendDefaultCommand(command);
                            // update power state
                            DeviceNames.powerStates.put(fragment.powerDevices.get(index).getId(), "PowerOn");
                        } else { // toggle
                            // Nothing to restore, so the device is toggled like any other.
                            String temp = DeviceNames.getToggleCommand(index, fragment.powerDevices);
                            fragment.powerDevices.get(index).setState(temp);
                        }
                    } else {
                        String command = DeviceNames.getToggleCommand(index, fragment.powerDevices);
                        fragment.powerDevices.get(index).setState(command);
                        String deviceType;
                        boolean isStb = DeviceUtils.getTuner(fragment.currentActivity) != null;
                        // Category 1 is reported as "tv" and waits 750 ms before auto-tune; every
                        // other category is "stb" with 300 ms.
                        deviceType = fragment.powerDevices.get(index).getCategory() == 1 ? "tv" : "stb";
                        if (fragment.autoTuneIn && isStb) {
                            // fetch the auto tune-in channel
                            long millis = fragment.powerDevices.get(index).getCategory() == 1 ? 750 : 300;
                            DeviceUtils.fetchAutoTuneIn(151, new AutoTuneDeviceCallback(this, millis, deviceType));
                        } else {
                            DeviceUtils.reportAutoTune(151, null, null, deviceType, fragment.currentActivity.getName(), "remote: allow auto tune in: " + fragment.autoTuneIn + " - control device is STB: " + isStb);
                            Logger2.warn(ControlPadFragment.TAG, "#### 2. don't send any auto tune channel. required conditions failed");
                        }
                    }
                }

            } else if (!fragment.powerOn) {
                // Busy path: sends only when powerOn is false, preferring PowerOn where the device
                // supports it.
                fragment.sendCommandToDevice(fragment.powerDevices.get(index), DeviceNames.supportsPowerOn(fragment.powerDevices.get(index)) ? "PowerOn" :
                        "Power", new PowerStateCallback(this));
            }
        }
    }
}
