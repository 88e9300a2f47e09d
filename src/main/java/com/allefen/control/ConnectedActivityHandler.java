/*
 * Starts an activity whose devices are ready and routes its commands. start sends power commands
 * in sorted device order and marks each device ACTIVE. It then sends input selections bracketed by
 * Delay commands from the first connected device that has one, and finally sets activity state 2.
 * The command methods send volume keys to the activity's audio device and everything else to its
 * control device, returning that device's result or false.
 */
package com.allefen.control;

import com.allefen.data.IrButtonCodes;
import com.allefen.util.Logger2;

import java.util.List;

public class ConnectedActivityHandler extends ActivityHandler {

    @Override
    public boolean start(ActivityControl activity, int actionMode, int actId) {
        Logger2.info(ActivityControl.TAG, "Connected.start() for " + activity.getName() + " -- action mode: " + actionMode);

        // send power on to all possible devices
        Device2 delayDevice = null;
        // Order matters here: both the power commands and the later input commands follow this
        // sorted device order.
        final List<Device2> sorted = activity.sortDevices(activity.data.getEntries());

        for (Device2 device : sorted) {
            // Action mode 0 skips all power, delay and input commands, but devices are still
            // marked ACTIVE below.
            if (0 != actionMode) {
                if (device.getData().hasCodeset("PowerOn")) {
                    // Categories 18 and 24 (labelled AC and HDMI Switch by Device2.toString) in
                    // state 1, which is Device2.ACTIVE, are not sent PowerOn. Every other device
                    // with a PowerOn code gets it.
                    if((device.getCategory() == 18 || device.getCategory() == 24) && device.getState() == 1) {
                        Logger2.info(ActivityControl.TAG, "device type is AC and its state is already ON, we don't want to send PowerOn command again");
                    }else{
                        Logger2.info(ActivityControl.TAG, "activity:" + device.getBrand() + " send power on");
                        device.sendCommand("PowerOn", actId);
                    }
                } else if (2 == actionMode && !device.getData().isEnabled() && Device2.IDLE == device.getState()) {
                    device.sendCommand("Power", actId);
                }
                // Only the first connected device with a Delay code is kept, and it issues every
                // delay in this start.
                if (null == delayDevice && device.getData().hasCodeset("Delay") && device.isConnected()) {
                    delayDevice = device;
                }
            }
            device.changeState(Device2.ACTIVE);
        }

        if (0 != actionMode) {
            boolean sentDelay = false;
            for (Device2 device : sorted) {
                final String ai = activity.getInput(device);
                // A device with a null or empty input gets no input command and does not trigger
                // the leading delay.
                if (null != ai && 0 != ai.length()) {

                    // send delay command between power on and input source
                    if(!sentDelay && null != delayDevice){
                        delayDevice.sendCommand("Delay", actId);
                        sentDelay = true;
                    }

                    Logger2.info(ActivityControl.TAG, "activity:" + device.getBrand() + " send input:" + ai);
                    device.sendInput(ai);
                }
            }

            // send delay at end if needed
            if(sentDelay) {
                delayDevice.sendCommand("Delay", actId);
            }
        }

        // State 2 is set even when no device received any command, for example in action mode 0.
        activity.setState(2);
        return true;
    }

    @Override
    public boolean sendCommand(ActivityControl activity,  String cmd, int actId) {
        boolean result = false;

        // Volume keys go only to the audio device. A null audio device yields false without
        // falling back to the control device.
        if (IrButtonCodes.volumeKeys.contains(cmd)) {
            result = null == activity.audioDevice ? false : activity.audioDevice.sendCommand(cmd, actId);
        } else if (null != activity.controlDevice) {
            result =  activity.controlDevice.sendCommand(cmd, actId);
        } else {
            // No control device: the command is logged as an error and false is returned.
            Logger2.error(ActivityControl.TAG, "control device is null for activity: " + activity.getName() + " command: " + cmd);
        }

        return result;

    }

    @Override
    public boolean sendCommandMode(ActivityControl activity,  String cmd, String mode, int actId) {

        boolean result = false;

        // Same routing as sendCommand, but both branches use the context-aware mode variant with
        // actId.
        if (IrButtonCodes.volumeKeys.contains(cmd)) {
            result = null == activity.audioDevice ? false :
                    activity.audioDevice.sendCommandModeContext(cmd, mode, actId);
        } else if (null != activity.controlDevice) {
            result =  activity.controlDevice.sendCommandModeContext(cmd, mode, actId);
        } else {
            Logger2.error(ActivityControl.TAG, "control device is null for activity: " + activity.getName() + " command: " + cmd);
        }

        return result;
    }
}
