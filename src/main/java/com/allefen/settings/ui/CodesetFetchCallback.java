package com.allefen.settings.ui;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Map;

/**
 * The codes of the brand's first codeset: with them the device is set up in the room, as after a
 * load by codeset id; a failure shows the no-codes dialog on the main thread.
 */
class CodesetFetchCallback extends AsyncCallback<Map<String, IrCodeset>> {
    final CodesetLoadCallback callback;
    final int codesetId;

    CodesetFetchCallback(CodesetLoadCallback callback, int codesetId) {
        this.callback = callback;
        this.codesetId = codesetId;
    }

    @Override
    public void run() {
        if (success) {
            callback.fragment.codesetId = codesetId;
            new DeviceSetupTask(callback.fragment, 1, callback.control).complete(true, result, message);
        } else {
            ThreadManager.postMain(DeviceSetupFragment.TAG, DeviceSetupFragment.TAG, new CodesetLoadFailureTask(this));
        }
    }
}
