/*
 * Handles the list of codesets found for the selected brand and device type. A failed call, a null
 * result and an empty list are treated alike: the progress hide and the no-codes dialog are posted
 * to the main thread, and the failure is logged. Otherwise the ID of the first codeset is
 * requested as a full code map, and this callback is handed on so the next step can reach the
 * fragment.
 */
package com.allefen.setup;

import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class CodesetListCallback extends AsyncCallback<List<IrCodeset>> {

    final DeviceSetupFragment2 f;

    CodesetListCallback(DeviceSetupFragment2 f) {
        this.f = f;
    }

    @Override
    public void run() {
        if (!success || result == null || result.isEmpty()) {
            ThreadManager.postMain(DeviceSetupFragment2.TAG, DeviceSetupFragment2.TAG, new HideProgressRunnable2(this));
            Logger2.error(DeviceSetupFragment2.TAG, "getCodesets: " + f.selectedBrand + " type: " + f.deviceType + " failed!" + "\n" + message + "\n" + result);
        } else {
            // Only the first codeset is used. parseInt throws NumberFormatException if its ID is
            // not a decimal integer.
            int codesetsetId = Integer.parseInt(result.get(0).getId());
            IrCodesetManager.fetchCodesetsById(codesetsetId, new IrCodesMapCallback(this,codesetsetId));
        }
    }
}
