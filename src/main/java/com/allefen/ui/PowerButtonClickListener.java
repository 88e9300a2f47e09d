package com.allefen.ui;

import android.view.View;

import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

/**
 * Click handler for power buttons. The tag holds a device index as text, and -1 stands for all
 * devices.
 */
class PowerButtonClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    PowerButtonClickListener(ControlPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(ControlPadFragment.TAG, " ******* on power btn click: view.getId(): " + v.getId() + " -- tag: " + v.getTag());
        // -2 means "no index": a null or unparsable tag leaves it unchanged, so the range check
        // skips the click.
        int index = -2;
        try {
            index = Integer.parseInt((String) v.getTag());
        } catch (Exception e) {
            Logger2.error(ControlPadFragment.TAG, e.getMessage());
        }

        // Only -1 to 2 are accepted; higher indices are ignored even if the list is longer.
        if (index > -2 && index < 3 && fragment.deviceList != null) {
            // While powerBusy nothing is sent. If powerOn is false, the device's power state is
            // queried instead.
            if (!fragment.powerBusy) {
                // don't allow to hide controls for 5 seconds after click
                fragment.delayHandler.removeCallbacks(fragment.delayedTask);
                fragment.delayHandler.postDelayed(fragment.delayedTask, 5000);
                ThreadManager.removeNonUiCallbacks(fragment.resetRunnable);
                ThreadManager.postNonUiDelayed(fragment.resetRunnable, 300);
                DeviceUtils.onKeyPressed(fragment.appContext);
                // "All devices" acts only on exactly two devices: the first is toggled now and the
                // second 750 ms later.
                if (index == -1 && fragment.deviceList.size() == 2) {
                    String command = DeviceNames.getToggleCommand(0, fragment.deviceList);
                    fragment.deviceList.get(0).setState(command);
                    // update the state of the second device after 750 ms
                    ThreadManager.postNonUiDelayed(ControlPadFragment.TAG, ControlPadFragment.TAG, new AutoTuneSecondDeviceRunnable(this), 750);

                    boolean isStb = DeviceUtils.isControlDeviceStb();
                    if (fragment.allowAutoTune && isStb) {
                        // Auto-tune is requested only when allowed and the control device is an
                        // STB. Otherwise the skip is reported with the reason.
                        DeviceUtils.fetchAutoTuneChannel(151, new AutoTuneChannelCallback(this));
                    } else {
                        DeviceUtils.reportAutoTune(151, null, null, "all", fragment.activityControl.getName(), "remote: allow auto tune in: " + fragment.allowAutoTune + " - control device is STB: " + isStb);
                        Logger2.warn(ControlPadFragment.TAG, "remote: allow auto tune in: " + fragment.allowAutoTune + " - control device is STB: " + isStb);
                    }
                } else if (index > -1 && fragment.deviceList.size() > index) {
                    if (fragment.deviceList.get(index).getDevice().getType() == 18) {
                        String command = null;

                        // Restores the saved temperature instead of toggling power when an index
                        // was saved, nothing was sent since, and the last action was not a power
                        // press.
                        if (ControlPadFragment.tempIndex != 0 && !fragment.tempSent && !fragment.prefs.getBoolean(fragment.activityControl.getId() + "_isLastStatePower", false)) {
                            // Clamps in case the code list shrank: with 3 codes, a saved index of
                            // 5 becomes 2.
                            if (ControlPadFragment.tempIndex >= ControlPadFragment.tempCodes.size()) {
                                ControlPadFragment.tempIndex = ControlPadFragment.tempCodes.size() -
                                        1;
                            }
                            command = ControlPadFragment.tempCodes.get(ControlPadFragment.tempIndex);
                            fragment.tempSent = true;
                            Logger2.debug(ControlPadFragment.TAG, "sending the restored Temperature command (idx: " +
                                    ControlPadFragment.tempIndex + "): " + ControlPadFragment
                                    .tempCodes.get(ControlPadFragment.tempIndex));
                        }

                        fragment.lastAcCommandType = "T";

                        // Set in every case, so the next press toggles power instead of restoring
                        // again.
                        fragment.prefs.edit().putBoolean(fragment.activityControl.getId() +
                                "_isLastStatePower", true).apply();

                        if (command != null && fragment.comboMode && !command.contains("Power")) {
                            fragment.sendComboCommand(command, fragment.lastAcCommandType);
                            // update power state
                            DeviceNames.powerStates.put(fragment.deviceList.get(index).getId(), "PowerOn");
                        } else if (command != null && fragment.bruteForceMode && !command.contains("Power")) {
                            fragment.saveAcSettings(command, fragment.lastAcCommandType);
                            // update power state
                            DeviceNames.powerStates.put(fragment.deviceList.get(index).getId(), "PowerOn");
                        } else if (command != null) {
                            fragment.sendDefaultCommand(command);
                            // update power state
                            DeviceNames.powerStates.put(fragment.deviceList.get(index).getId(), "PowerOn");
                        } else { // toggle
                            // With no restored temperature, power is toggled as for other devices.
                            String temp = DeviceNames.getToggleCommand(index, fragment.deviceList);
                            fragment.deviceList.get(index).setState(temp);
                        }
                    } else {
                        String command = DeviceNames.getToggleCommand(index, fragment.deviceList);
                        fragment.deviceList.get(index).setState(command);
                        String deviceType;
                        boolean isStb = DeviceUtils.isControlDeviceStb();
                        // Category 1 is reported as "tv" and tuned after 750 ms; anything else is
                        // reported as "stb" and tuned after 300 ms.
                        deviceType = fragment.deviceList.get(index).getCategory() == 1 ? "tv" : "stb";
                        if (fragment.allowAutoTune && isStb) {
                            // fetch the auto tune-in channel
                            long millis = fragment.deviceList.get(index).getCategory() == 1 ? 750 : 300;
                            DeviceUtils.fetchAutoTuneChannel(151, new AutoTuneDeviceCallback(this, millis, deviceType));
                        } else {
                            DeviceUtils.reportAutoTune(151, null, null, deviceType, fragment.activityControl.getName(), "remote: allow auto tune in: " + fragment.allowAutoTune + " - control device is STB: " + isStb);
                            Logger2.warn(ControlPadFragment.TAG, "#### 2. don't send any auto tune channel. required conditions failed");
                        }
                    }
                }

            } else if (!fragment.powerOn) {
                fragment.checkDevicePowerState(fragment.deviceList.get(index), DeviceNames.supportsPowerOn(fragment.deviceList.get(index)) ? "PowerOn" :
                        "Power", new PowerStateCallback(this));
            }
        }
    }
}
