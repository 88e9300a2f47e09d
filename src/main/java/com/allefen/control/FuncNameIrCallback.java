/*
 * Second step of fetching IR codes for one function name, run on the IR health check result. A
 * failed check hands the request to IrDataLoader.getCodesetsFromCloud. A passed check asks the
 * cloud for every possible code for that name, device type, brand and region, sorted, and
 * CloudCodesetCallback finishes it.
 */
package com.allefen.control;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.util.AsyncCallback;

final class FuncNameIrCallback extends AsyncCallback<String> {
	final String funcName;
	final int deviceTypeId;
	final int brandId;
	final AsyncCallback callback;
	final CountryCode region;
	
	FuncNameIrCallback(String funcName, int deviceTypeId, int brandId, AsyncCallback callback, CountryCode region) {
		this.funcName = funcName;
		this.deviceTypeId = deviceTypeId;
		this.brandId = brandId;
		this.callback = callback;
		this.region = region;
	}

	@Override
	public void complete(boolean success, String result, String msg) {
		if (!success) {
			IrDataLoader.getCodesetsFromCloud(funcName, deviceTypeId, brandId, callback);
		}
		else {
			// Passes the cachedDeviceId field as it stands, which is null until something sets it,
			// rather than calling getHashedDeviceId().
			PeelCloud.getIrResoureClient().getAllPossibleIrByFuncNameSorted(funcName, region, Integer.toString(deviceTypeId), Integer.toString(brandId), IrCodesetManager.cachedDeviceId).enqueue(new CloudCodesetCallback(this));
		}
	}
}
