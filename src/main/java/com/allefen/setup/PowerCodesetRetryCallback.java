package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class PowerCodesetRetryCallback extends AsyncCallback<List<IrCodeset>> {
    PowerCodesetRetryCallback(PowerCodesetCallback parentCallback, int i) {
        super(i);
        this.parentCallback = parentCallback;
    }

    final PowerCodesetCallback parentCallback;

    @Override
    public void run() {
        // Progress is hidden on both outcomes.
        parentCallback.setupFragment.showProgress(false);
        // A second failure ends in DeviceUtils.showErrorDialog, with powerKey already set to "Power" by the
        // first callback.
        if (!success || result.isEmpty()) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get all possible ir by func name: Power for device type: "
                    + parentCallback.setupFragment.deviceType
                    + " -- brand: " + parentCallback.setupFragment.tvBrand.getId());
            parentCallback.setupFragment.showProgress(false);
            DeviceUtils.showErrorDialog(parentCallback.setupFragment.activity, parentCallback.setupFragment.tvBrand.getBrandName(),
                    DeviceUtils.getDeviceTypeName(parentCallback.setupFragment.context, parentCallback.setupFragment.deviceType), parentCallback.setupFragment.powerKey);
        } else {
            // Success stores the list and codeset 0, then goes on as the first fetch's success: the
            // test pager, arrows and page listener are set up.
            parentCallback.setupFragment.codesets = result;
            parentCallback.setupFragment.codeIdx = 0;
            // The codeset id must parse as an int.
            parentCallback.setupFragment.codesetId = Integer.parseInt(parentCallback.setupFragment.codesets.get(0).getId());
            parentCallback.setupFragment.tvDevice.getData().putCodeset(parentCallback.setupFragment.powerKey, parentCallback.setupFragment.codesets.get(
                    0));
            parentCallback.complete(true, result, message);
        }
    }
}
