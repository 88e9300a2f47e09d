/*
 * Second step of fetching brands for a device type, run on the IR health check result. A failed
 * check loads brands for the type and region from IrDataLoader. A passed check sends the cloud
 * request and hands the silentFailure flag and the caller's callback to
 * DeviceTypeBrandResponseCallback.
 */
package com.allefen.control;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.util.AsyncCallback;

final class DeviceTypeBrandCallback extends AsyncCallback<String> {
	final int deviceTypeId;
	final CountryCode region;
	final AsyncCallback callback;
	final boolean silentFailure;
	
	DeviceTypeBrandCallback(int deviceTypeId, CountryCode region, AsyncCallback callback, boolean silentFailure) {
		this.deviceTypeId = deviceTypeId;
		this.region = region;
		this.callback = callback;
		this.silentFailure = silentFailure;
	}

	@Override
	public void complete(boolean success, String result, String msg) {
		if (!success) {
			IrDataLoader.getBrands(deviceTypeId, region, callback);
		}
		else {
			PeelCloud.getIrResoureClient().getBrandsByDeviceType(Integer.toString(deviceTypeId), region).enqueue(new DeviceTypeBrandResponseCallback(this));
		}
	}
}
