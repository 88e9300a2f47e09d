/*
 * Second step of the list-driven setup. It loads the code map for the codeset that
 * CodesetListCallback picked into the fragment's new device and finishes setup. It then opens the
 * control pad in the guide flow, or shows the delayed dialog otherwise. On failure it posts the
 * progress hide and the no-codes dialog to the main thread and logs the error.
 */
package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.Map;

class IrCodesMapCallback extends AsyncCallback<Map<String,IrCodeset>> {

    /**
     * The codeset ID the map was requested for. It keys the loaded codes and labels the error log.
     */
    final int codesetsetId;
    final CodesetListCallback callback;

    IrCodesMapCallback(CodesetListCallback callback, int codesetsetId) {
        this.callback = callback;
        this.codesetsetId = codesetsetId;
    }

    @Override
    public void run() {
        if (success) {
            callback.f.newDevice.loadCodesets(codesetsetId, result);

            callback.f.finishDeviceSetup(callback.f.newDevice);

            if (callback.f.jitGuideFlow) {
                callback.f.openControlPad();
            } else {
                callback.f.showDelayedDialog();
            }
        } else {
            ThreadManager.postMain(DeviceSetupFragment2.TAG, DeviceSetupFragment2.TAG, new HideProgressRunnable(this));
            Logger2.error(DeviceSetupFragment2.TAG, "getAllIrCodesByCodesetid: codesetid: " + codesetsetId + " failed!" + "\n" + message + "\n" + result);
        }
    }
}
