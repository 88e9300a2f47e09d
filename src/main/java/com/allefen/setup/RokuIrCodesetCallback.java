package com.allefen.setup;

import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

class RokuIrCodesetCallback extends AsyncCallback {

	final RokuSetupFragment fragment;
	final Device2 device;

	RokuIrCodesetCallback(RokuSetupFragment setupFragment,
			Device2 device) {
		super();
		fragment = setupFragment;
		this.device = device;
	}

	public void run() {
		// On failure nothing is shown and no device is added.
		if(success && !((List<?>)result).isEmpty()) {
			@SuppressWarnings("unchecked")
			int codesetId = Integer.parseInt(((List<IrCodeset>)result).get(0).getId());
			IrCodesetManager.fetchCodesetsById(codesetId, new RokuIrCodesMapCallback(this, codesetId));
		}
	}
}
