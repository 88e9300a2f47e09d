package com.allefen.setup;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;

import java.util.Map;

class RokuIrCodesMapCallback extends AsyncCallback<Map<String, IrCodeset>> {
    final int codesetId;
    final RokuIrCodesetCallback parent;

    RokuIrCodesMapCallback(RokuIrCodesetCallback codesetCallback, int codesetId) {
        parent = codesetCallback;
        this.codesetId = codesetId;
    }

    @SuppressWarnings("unchecked")
	public void run() {
        if(success) {
            // The codes are attached before the device is added, so it joins the room with them.
            // On failure it is never added.
            parent.device.loadCodesets(codesetId, result);
            parent.fragment.addDeviceToRoom(parent.device);
        }
    }
}
