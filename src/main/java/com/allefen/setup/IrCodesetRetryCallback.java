/*
 * Handles the second codeset fetch, made for "PowerOn" after the first failed. An error or an
 * empty result shows an error dialog naming the brand, device type and key. Otherwise it stores
 * the codesets, resets codeIdx, takes currentKey from the first codeset and starts the IR test on
 * tvDevice. It reaches the fragment through the IrCodesetCallback that created it.
 */
package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class IrCodesetRetryCallback extends AsyncCallback<List<IrCodeset>> {
    final IrCodesetCallback callback;
    IrCodesetRetryCallback(IrCodesetCallback pcb, int resources) {
        super(resources);
        callback=pcb;
    }

    @Override
    public void run() {
        callback.fragment.setLoadingViewVisible(false);

        // Here an empty list counts as failure, so the user sees the dialog instead of nothing
        // happening.
        if(!success || result.isEmpty()) {
            Logger2.warn(JitSetupFragment.TAG, "unable to get all possible ir by func name: Power for device type: " +  callback.fragment.deviceType + " -- brand: " + callback.fragment.tvBrand.getId());
            callback.fragment.setLoadingViewVisible(false);
            DeviceUtils.showErrorDialog(callback.fragment.getActivity(), callback.fragment.tvBrand.getBrandName(), DeviceUtils.getDeviceTypeName(callback.fragment.context, callback.fragment.deviceType), callback.fragment.currentKey);
        }
        else {
            callback.fragment.codesets = result;
            callback.fragment.codeIdx = 0;

            // Replaces "PowerOn" with the first codeset's function name, which the fetched list
            // may name differently.
            callback.fragment.currentKey = callback.fragment.codesets.get(0).getFunctionName();
            Logger2.debug(JitSetupFragment.TAG, "IR list codesetList=" + callback.fragment.codesets.toString());
            Logger2.debug(JitSetupFragment.TAG, "IR list testCommand=" + callback.fragment.currentKey);

            // Integer.parseInt throws NumberFormatException for an ID that is not a decimal
            // integer.
            callback.fragment.codesetId = Integer.parseInt(callback.fragment.codesets.get(0).getId());
            // codeIdx is 0 at this point, so this stores the same first codeset under currentKey.
            callback.fragment.tvDevice.getData().putCodeset(callback.fragment.currentKey, callback.fragment.codesets.get(callback.fragment.codeIdx));
            JitSetupFragment.runIrTest(callback.fragment, callback.fragment.tvDevice);
        }
    }
}
