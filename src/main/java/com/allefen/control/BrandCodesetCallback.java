/*
 * Second step of a brand codeset fetch, run on the IR health check result. A failed check loads
 * the codesets for the device type and brand from local data through IrDataLoader. A passed check
 * asks the cloud for them in the given region, and BrandCodesetResponseCallback then completes the
 * caller's callback.
 */
package com.allefen.control;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.util.AsyncCallback;

final class BrandCodesetCallback extends AsyncCallback<String> {
	final int deviceTypeId, brandId;
	final AsyncCallback callback;
	final CountryCode region;
	
	BrandCodesetCallback(int deviceTypeId, int brandId, AsyncCallback callback, CountryCode region) {
		this.deviceTypeId = deviceTypeId;
		this.brandId = brandId;
		this.callback = callback;
		this.region = region;
	}

	@Override
	public void complete(boolean success, String result, String msg) {
		if (!success) {
			IrDataLoader.getCodesetsFromLocal(deviceTypeId, brandId, callback);
		}
		else {
			PeelCloud.getIrResoureClient().getCodesetByBrand(String.valueOf(deviceTypeId), String.valueOf(brandId), region).enqueue(new BrandCodesetResponseCallback(this));
		}
	}
}
