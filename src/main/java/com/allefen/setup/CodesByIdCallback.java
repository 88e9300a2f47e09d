/*
 * Handles the codes fetched for the TV codeset chosen through the yes-click listener. It loads
 * them into the owner's TV device and moves its state to 1 before rendering continues through
 * ensureUserThenRender(false). A failed fetch hides the loading view and instead shows an error
 * dialog naming the brand, the device type and the current key.
 */
package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Map;

class CodesByIdCallback extends AsyncCallback<Map<String, IrCodeset>> {

    final TvCodeYesClickListener task;

    CodesByIdCallback(final TvCodeYesClickListener task, final int requestId) {
        super(requestId);
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.setLoadingViewVisible(false);
        if (!success) {
            Logger2.error(JitSetupFragment.TAG, "unable to getAllIrCodesByCodesetid");
            DeviceUtils.showErrorDialog(task.owner.getActivity(),
                    task.owner.tvBrand.getBrandName(),
                    DeviceUtils.getDeviceTypeName(task.owner.context,
                            task.owner.deviceType),
                    task.owner.currentKey);
            return;
        }

        task.owner.tvDevice.loadCodesets(task.owner.codesetId, result);
        task.owner.tvDevice.changeState(1);

        task.owner.ensureUserThenRender(false);
    }
}
