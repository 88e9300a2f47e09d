/*
 * Finishes the cloud codeset-by-brand request started by BrandCodesetCallback, reaching the
 * caller's callback through the parent it keeps. A usable body first fills each codeset's IR code
 * from its UES frames, then the list goes to the caller. An unsuccessful reply or a transport
 * failure completes the callback with false and a message, then reports an IR service failure.
 */
package com.allefen.control;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.CodesetResponse;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BrandCodesetResponseCallback implements Callback<CodesetResponse> {
	final BrandCodesetCallback parent;
	
	BrandCodesetResponseCallback(BrandCodesetCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(Call<CodesetResponse> call, Response<CodesetResponse> response) {
		AnalyticsEvent.logResponse(response, 1);
		if (response.isSuccessful() && response.body() != null && response.body().getCodesets() != null) {
			if (parent.callback != null) {
				final List<IrCodeset> codesets = response.body().getCodesets();
				
				// fill IR frames from UES data
				for (final IrCodeset codeset: codesets) {
					final UesData uesData = codeset.getUesData();
					// Codesets without UES data keep whatever IR code they already carry.
					if (uesData != null) codeset.setIrCode(uesData.getIrFrames());
				}
				
				parent.callback.complete(true, codesets, null);
			}
		}
		else {
			// toString() does not read the error body stream, so the read inside
			// reportIrServiceFailure below still gets the body text.
			if (parent.callback != null) parent.callback.complete(false, null, response.errorBody() != null ? response.errorBody().toString() : null);
			IrCodesetManager.reportIrServiceFailure(call, response, null);
		}
	}

	@Override
	public void onFailure(Call<CodesetResponse> call, Throwable t) {
		if (parent.callback != null) parent.callback.complete(false, null, t.getMessage());
		IrCodesetManager.reportIrServiceFailure(call, null, t);
	}
}
