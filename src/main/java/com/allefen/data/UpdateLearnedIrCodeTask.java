/*
 * Persists a learned IR code after DataManager.updateLearnedIrCode has updated or created the
 * in-memory codeset for the function. The code is saved under the device's type, function name,
 * frequency and input flag.
 */
package com.allefen.data;

class UpdateLearnedIrCodeTask
        implements Runnable {

    @Override
    public void run() {
        // Passes inputFlag through as given, including negative values, which the in-memory update
        // skips.
        DataManager.database.updateLearnedIrCode(device.getDeviceType(), functionname, frequency, ircode, inputFlag);
    }

    final DataManager owner;
    final DeviceInfo device;
    final String functionname;
    final String frequency;
    final String ircode;
    final int inputFlag;

    UpdateLearnedIrCodeTask(DataManager datamanager, DeviceInfo deviceinfo, String functionName, String frequencyValue, String irCode, int inputFlag) {
        owner = datamanager;
        device = deviceinfo;
        functionname = functionName;
        frequency = frequencyValue;
        ircode = irCode;
        this.inputFlag = inputFlag;
    }
}
