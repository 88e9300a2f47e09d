package com.allefen.util;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allefen.data.DataManager;
import com.allefen.data.DeviceInfo;

/**
 * OK on the model-number dialog: keeps the typed number as the device's tag, stores it and hands
 * it to the callback.
 */
final class ModelNumberSaveListener implements DialogInterface.OnClickListener {
    private static final String TAG = ModelNumberSaveListener.class.getName();

    private final DeviceInfo device;
    private final EditText input;
    private final AsyncCallback callback;

    ModelNumberSaveListener(DeviceInfo device, EditText input, AsyncCallback callback) {
        this.device = device;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String modelNumber = input.getText().toString().trim();
        device.setTag(modelNumber);
        DataManager.getInstance().updateDeviceModelNumber(device.getModel(), modelNumber);
        Logger2.debug(TAG, "model number of " + device.getModel() + ": " + modelNumber);
        if (callback != null) {
            callback.complete(true, modelNumber, null);
        }
    }
}
