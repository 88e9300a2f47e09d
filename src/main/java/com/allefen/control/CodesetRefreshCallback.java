/*
 * Applies a refreshed cloud codeset by changing only what differs. It compares the snapshot taken
 * in IrCodesetManager.refreshCodeset with the fetched map and merges any delta into each device
 * whose id equals the codeset id. It then saves the delta through DataManager, and
 * CodesetSavedCallback completes the caller. An empty delta ends the refresh without completing
 * the caller's callback.
 */
package com.allefen.control;

import com.allefen.data.DataManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.Map;

final class CodesetRefreshCallback extends AsyncCallback<Map<String, IrCodeset>> {
	final int codesetId;
	final Map deviceCodesets;
	final AsyncCallback callback;
	
	CodesetRefreshCallback(int codesetId, Map deviceCodesets, AsyncCallback callback) {
		this.codesetId = codesetId;
		this.deviceCodesets = deviceCodesets;
		this.callback = callback;
	}

	@Override
	public void complete(boolean success, Map<String, IrCodeset> result, String msg) {
		Logger2.debug(IrCodesetManager.TAG, "getAllIrCodesByCodesetid: " + codesetId + " -- success: " + success + " -- " + msg);
		if (!success) Logger2.debug(IrCodesetManager.TAG, "not success, result: " + this.result);
		if (!success) {
			Logger2.error(IrCodesetManager.TAG, "ir cloud failure: " + msg + "\n" + this.result);
			if (callback != null) callback.complete(false, null, msg);
		} else {
			// computeCodesetDelta also renames commands inside result itself, so that map is
			// changed by this call.
			final Map<String, IrCodeset> delta = IrCodesetManager.computeCodesetDelta(deviceCodesets, result);
			if (delta.size() > 0) {
				Device2 deviceToRefresh;
				// Unlike refreshCodeset, this loop does not stop at the first match: every device
				// with this id gets the delta merged and its codesets reloaded.
				for (Device2 device : ControlManager.instance.getAllDevices()) {
					if (device.getId() == codesetId) {
						Logger2.debug(IrCodesetManager.TAG, "device " + device.getBrand() + " " + device.getCategory() + " matches codeset: " + codesetId);
						deviceToRefresh = device;
						final Map<String, IrCodeset> codesets = deviceToRefresh.getCodesets();
						codesets.putAll(delta);
						deviceToRefresh.loadCodesets(codesetId, codesets);
					}
				}
				DataManager.getInstance().updateIrCodes(codesetId, delta, new CodesetSavedCallback(this));
			}
		}
	}
}
