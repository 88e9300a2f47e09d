/*
 * Stops an activity and routes commands during shutdown. stop walks the activity's device entries,
 * skipping excluded, missing and category 18 or 24 devices. It sends PowerOff or a Power toggle
 * plus delays, marks non-enabled devices IDLE, disconnects each handled device, and then sets
 * activity state 0. Volume keys go to the audio device and other commands to the control device;
 * URI commands go only to the control device.
 */
package com.allefen.control;

import com.allefen.data.IrButtonCodes;
import com.allefen.util.Logger2;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StoppingActivityHandler extends ActivityHandler {

    @Override
    public boolean sendCommand(ActivityControl activity,  String cmd, int actId) {

        if (IrButtonCodes.volumeKeys.contains(cmd)) {
            // Volume keys here use the audio device's setState instead of sendCommand, and actId
            // is not passed.
            return null == activity.audioDevice ? false : activity.audioDevice.setState(cmd);
        } else if (null != activity.controlDevice) {
            return activity.controlDevice.sendCommand(cmd, actId);
        } else {
            // No control device: the command is logged as an error and false is returned.
            Logger2.error(ActivityControl.TAG, "control device is null for activity: " + activity.getName() + " command: " + cmd);
            return false;
        }
    }

    @Override
    public boolean sendCommandMode(ActivityControl activity,  String cmd, String mode, int actId) {
        if (IrButtonCodes.volumeKeys.contains(cmd)) {
            // Volume keys with a mode use plain sendCommandMode, without the context id.
            return null == activity.audioDevice ? false : activity.audioDevice.sendCommandMode(cmd, mode);
        } else if (null != activity.controlDevice) {
            return activity.controlDevice.sendCommandModeContext(cmd, mode, actId);
        } else {
            Logger2.error(ActivityControl.TAG, "control device is null for activity: " + activity.getName() + " command: " + cmd + " mode: " + mode);
            return false;
        }
    }

    @Override
    public boolean sendCommandUri(ActivityControl activity,  URI uri, int actId) {
        // Without a control device this returns false; otherwise it returns that device's result.
        return null == activity.controlDevice ? false : activity.controlDevice.sendCommandUriIndex(uri, actId);
    }

    @Override
    public boolean sendCommandUriMode(ActivityControl activity,  URI uri, String mode, int actId) {
        return null == activity.controlDevice ? false : activity.controlDevice.sendCommandUriMode(uri, mode, actId);
    }

    @Override
    public boolean stop(ActivityControl activity, int actionMode, Device2[] exclusions, int actId) {
        // turn off devices -- send power off to every device that is not excluded
        Device2 delayDevice = null;
        // Exclusions are matched with equals through List.contains; a null array excludes nothing.
        final List<Device2> exs = null == exclusions ? null : Arrays.asList(exclusions);
        for (Map<String, Object> devicePriority : activity.data.getEntries()) {
            final Device2 device = ControlManager.instance.getDeviceById((String)devicePriority.get("id"));
            // Categories 18 and 24 get no power command, keep their state and are not
            // disconnected.
            if (null != device && (null == exs || !exs.contains(device)) && device.getCategory() != 18
                    && device.getCategory() != 24) {
                // Only devices whose info is not enabled receive power commands, and none do in
                // action mode 0.
                if (0 != actionMode && !device.getData().isEnabled()) {
                    if (device.getData().hasCodeset("PowerOff")) {
                        device.sendCommand("PowerOff", actId);
                    } else if (2 == actionMode && Device2.ACTIVE == device.getState()
                            && device.getData().hasCodeset("Power")) {
                        device.sendCommand("Power", actId);
                    }

                    // The first connected device with a Delay code serves as the delay device for
                    // the rest of the loop.
                    if (null == delayDevice && device.getData().hasCodeset("Delay") && device.isConnected()) {
                        delayDevice = device;
                    }
                    // A delay follows each power step once a delay device is known. Example: A has
                    // no Delay, B has one, and C follows; A is powered off with no delay, then B
                    // is followed by Delay, then C is followed by Delay from B.
                    if (null != delayDevice) delayDevice.sendCommand("Delay", actId);
                }
                // Enabled devices keep their state but are still disconnected.
                if (!device.getData().isEnabled()) device.changeState(Device2.IDLE);
                device.disconnectAsync();
            }
        }
        // State 0 is set no matter how many devices were handled.
        activity.setState(0);
        return true;
    }
}
