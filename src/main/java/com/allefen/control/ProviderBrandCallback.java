/*
 * Completes the schedule service's brands-by-provider request started by fetchBrandsByProvider and
 * passes the provider brand list on success. An unsuccessful reply or a transport failure
 * completes the callback with false, then goes to reportIrServiceFailure and becomes the recorded
 * last response. The callback is used without a null check, so it must be supplied.
 */
package com.allefen.control;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.client.ScheduleClient.ProviderBrandResponse;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ProviderBrandCallback implements Callback<ProviderBrandResponse> {
	final AsyncCallback callback;
	
	ProviderBrandCallback(AsyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Call<ProviderBrandResponse> call, Response<ProviderBrandResponse> response) {
		AnalyticsEvent.logResponse(response, 1);
		if (response.isSuccessful() && response.body() != null) {
			callback.complete(true, response.body().getProviderBrandList(), null);
		}
		else {
			callback.complete(false, null, null);
			IrCodesetManager.reportIrServiceFailure(call, response, null);
		}
	}

	@Override
	public void onFailure(Call<ProviderBrandResponse> call, Throwable t) {
		callback.complete(false, null, t.getMessage());
		Logger2.error(IrCodesetManager.TAG, t.getMessage());
		IrCodesetManager.reportIrServiceFailure(call, null, t);
	}
}
