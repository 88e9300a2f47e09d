package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

/**
 * Handles the codeset list for the set-top box. On success the first codeset becomes the current
 * one and is stored under "Channel_Up" before the control pad is built.
 */
class StbCodesetListCallback extends AsyncCallback<List<IrCodeset>> {
    final JitSetupFragment owner;

    StbCodesetListCallback(final JitSetupFragment owner, final int requestId) {
        super(requestId);
        this.owner = owner;
    }

    @Override
    public void run() {
        // On failure, loading is cleared before the missing-codes dialog for "Channel_Up" is
        // shown.
        if (!success) {
            owner.setLoadingViewVisible(false);
            Logger2.error(JitSetupFragment.TAG, "unable to get codesmap");
            DeviceUtils.showErrorDialog(owner.getActivity(), owner.stbBrand.getBrandName(),
                    DeviceUtils.getDeviceTypeName(owner.context, 2), "Channel_Up");
            return;
        }

        owner.codesets = result;
        if (!owner.codesets.isEmpty()) {
            owner.currentKey = owner.codesets.get(0).getFunctionName();
            owner.codeIdx = 0;
            owner.codesetId = Integer.parseInt(owner.codesets.get(0).getId());
        }

        owner.setLoadingViewVisible(false);

        owner.codeIdx = 0;
        if (!owner.codesets.isEmpty()) {
            owner.codesetId = Integer.parseInt(owner.codesets.get(owner.codeIdx).getId());
            // The pad is built only after the device carries a codeset for "Channel_Up".
            owner.stbDevice.getData().putCodeset("Channel_Up",
                    owner.codesets.get(owner.codeIdx));
            owner.buildControlPad(owner.stbDevice);
        }
    }

}
