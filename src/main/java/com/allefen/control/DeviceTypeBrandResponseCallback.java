/*
 * Completes the cloud brands-by-device-type request and passes the response's brand list to the
 * caller on success. On an unsuccessful reply or a transport failure, the parent's silentFailure
 * flag picks the path. When it is set, the caller gets false with no message and nothing is
 * reported. When it is clear, the failure is reported and the caller's callback is never
 * completed.
 */
package com.allefen.control;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.BrandResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceTypeBrandResponseCallback implements Callback<BrandResponse> {
	final DeviceTypeBrandCallback parent;
	
	DeviceTypeBrandResponseCallback(DeviceTypeBrandCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResponse(Call<BrandResponse> call, Response<BrandResponse> response) {
		AnalyticsEvent.logResponse(response, 1);
		if (response.isSuccessful() && response.body() != null) {
			final BrandResponse brandResponse = response.body();
			if (parent.callback != null) parent.callback.complete(true, brandResponse.getBrands(), null);
		}
		else {
			// With silentFailure set, the parent's callback must be non-null, because it is called
			// here without a check.
			if (parent.silentFailure)
				parent.callback.complete(false, null, null);
			else
				IrCodesetManager.reportIrServiceFailure(call, response, null);
		}
	}

	@Override
	public void onFailure(Call<BrandResponse> call, Throwable t) {
		if (parent.silentFailure)
			parent.callback.complete(false, null, null);
        else
		    IrCodesetManager.reportIrServiceFailure(call, null, t);
	}
}
