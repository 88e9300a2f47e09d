/*
 * Turns the IR service's reply to a codeset generation request into the new codeset's id. Only the
 * first codeset in the body is read, and its string id is parsed to an Integer, so "4821" reaches
 * the caller as 4821. An empty or missing list, an unsuccessful reply or a transport failure
 * completes the callback with false.
 */
package com.allefen.control;

import com.allefen.ir.model.CodesetResponse;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class GenerateCodesetCallback implements Callback<CodesetResponse> {
	final AsyncCallback callback;
	
	GenerateCodesetCallback(AsyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Call<CodesetResponse> call, Response<CodesetResponse> r) {
		if (r.isSuccessful() && r.body() != null) {
			final CodesetResponse response = r.body();
			final List<IrCodeset> codesets = response.getCodesets();
			if (codesets == null || codesets.isEmpty()) {
				callback.complete(false, null, null);
			}
			else {
				final IrCodeset codeset = codesets.get(0);
				// The id must be a decimal integer string; otherwise Integer.parseInt throws
				// NumberFormatException here and the callback is not completed.
				callback.complete(true, Integer.parseInt(codeset.getId()), null);
			}
		}
		else {
			callback.complete(false, null, null);
		}
	}

	@Override
	public void onFailure(Call<CodesetResponse> call, Throwable t) {
		Logger2.error(IrCodesetManager.TAG, t.getMessage());
		// Failures here are only logged; they do not go through reportIrServiceFailure the way the
		// other response callbacks do.
		callback.complete(false, null, t.getMessage());
	}
}
