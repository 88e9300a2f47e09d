/*
 * Handles the retry that IrListLoadCallback makes with the Power command for device type 10. A
 * failure logs the error and shows a dialog naming the brand, the device type and the key. A
 * success stores the returned codesets and resets codeIdx to 0. It then parses the first codeset's
 * id into codesetId and puts that codeset into the TV device data under the current key.
 */
package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class PowerFallbackCallback extends AsyncCallback<List<IrCodeset>> {

    final IrListLoadCallback task;

    PowerFallbackCallback(final IrListLoadCallback task, final int requestId) {
        super(requestId);
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.setLoadingViewVisible(false);
        if (!success) {
            Logger2.error(JitSetupFragment.TAG, "unable to get all possible ir by func name: Power for device type: "
                    + task.owner.deviceType
                    + " -- brand: " + task.owner.tvBrand.getId());

            task.owner.setLoadingViewVisible(false);
            DeviceUtils.showErrorDialog(task.owner.getActivity(),
                    task.owner.tvBrand.getBrandName(),
                    DeviceUtils.getDeviceTypeName(task.owner.context,
                            task.owner.deviceType),
                    task.owner.currentKey);
            return;
        }

        task.owner.codesets = result;
        task.owner.codeIdx = 0;
        task.owner.codesetId = Integer.parseInt(task.owner.codesets.get(0).getId());
        task.owner.tvDevice.getData().putCodeset(task.owner.currentKey, task.owner.codesets.get(0));
    }
}
