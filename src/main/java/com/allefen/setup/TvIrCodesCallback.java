package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Map;

/**
 * Receives the codes fetched for the accepted TV codeset and stores them on the TV device.
 */
class TvIrCodesCallback extends AsyncCallback<Map<String, IrCodeset>> {

	final IrCodeTestCallback owner;

	TvIrCodesCallback(final IrCodeTestCallback owner, final int time) {
		super(time);
		this.owner = owner;
	}

	@Override
	public void run() {
		// Clear the loading state set before the fetch, on failure and success alike.
		owner.owner.host.setLoadingViewVisible(false);
		if (!success) {
			Logger2.error(JitSetupFragment.TAG, "unable to getAllIrCodesByCodesetid");
			DeviceUtils.showErrorDialog(owner.owner.host.getActivity(),
					owner.owner.host.tvBrand.getBrandName(),
					DeviceUtils.getDeviceTypeName(owner.owner.host.context,
							owner.owner.host.deviceType), owner.owner.host.currentKey);
		}
		else {
			// Codes go under the codesetId that was fetched; the device then changes to state 1.
			owner.owner.host.tvDevice.loadCodesets(owner.owner.host.codesetId, result);
			owner.owner.host.tvDevice.changeState(1);

			owner.owner.host.ensureUserThenRender(false);
		}
	}
}
