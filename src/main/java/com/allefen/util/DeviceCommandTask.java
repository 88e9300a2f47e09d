/*
 * Runnable that finds a device by id through ControlManager and sets its state to a command.
 * Before that, "Input N" commands are rewritten for some device categories, and reverse aliases
 * are resolved through IrCodesetManager. Nothing happens when no device has the id.
 */
package com.allefen.util;

import android.content.Context;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.model.Input;
import com.allefen.ui.StringIds;

final class DeviceCommandTask implements Runnable {
    final String deviceId;
    final String command;
    final Context context;

    DeviceCommandTask(String deviceId, String command, Context context) {
        this.deviceId = deviceId;
        this.command = command;
        this.context = context;
    }


    @Override
    public void run() {
        Device2 device = ControlManager.instance.getDeviceById(deviceId);
        if (device != null) {
            String newCmd = command;
            if (context != null) {
                // Input rewriting needs a context for the localized input label and applies only
                // to categories 1, 10, 5, 13 and 23.
                if (device.getCategory() == 1
                        || device.getCategory() == 10
                        || device.getCategory() == 5
                        || device.getCategory() == 13
                        || device.getCategory() == 23) {
                    // "Input N" selects the device's N-th input
                    if (command.matches(context.getString(StringIds.input) + " \\d+")
                            || command.matches("Input \\d+")) {
                        String[] splits = command.split(" ");
                        int inputNumber = Integer.parseInt(splits[1]);
                        // N is 1-based: "Input 2" on a device with three inputs picks inputs[1]. A
                        // value of 0 or above the input count leaves the command unchanged, and
                        // digits beyond int range make parseInt throw.
                        if (inputNumber > 0 && inputNumber <= device.getInputs().length) {
                            Input[] inputs = device.getInputs();
                            newCmd = inputs[inputNumber - 1].getKey();
                        }
                    }
                }

            }
            // Alias resolution runs on the rewritten command, so an input key is resolved too.
            if (IrCodesetManager.hasReverseAlias(newCmd)) {
                newCmd = IrCodesetManager.resolveReverseAlias(newCmd);
            }
            Logger2.debug(DeviceUtils.TAG, "device:" + device.getBrand() + " " + DeviceUtils.getDeviceTypeName(device.getCategory()) + " sending command:" + newCmd);
            device.setState(newCmd);
        }
    }
}
