/*
 * Turns the result of a connection attempt into a local broadcast. It logs the outcome and sends
 * an intent whose pronto_event extra says connected or not connected, so receivers hear about both
 * outcomes.
 */
package com.allefen.control;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class ProntoConnectionListener extends AsyncCallback<Void> {

	final ProntoService service;
	
	ProntoConnectionListener(ProntoService service) {
		this.service = service;
	}
	
	@Override
	public void complete(boolean success, Void voidIo, String message) {
		
		Logger2.debug(ProntoService.TAG, "Pronto is " + (success ? "connected" : "not connected"));
		
        Intent intent = new Intent("com.allefen.control.prontoservice.pronto.event");
        intent.putExtra("pronto_event", success ? "pronto_is_connected" : "error_pronto_is_not_connected");
        LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
	}

}
