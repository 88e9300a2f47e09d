/*
 * Registers with GCM using SENDER_ID and stores the returned ID together with its seven-day
 * expiry, then asks for a server sync. An IOException from registration is logged, and nothing is
 * stored.
 */
package com.allefen.util;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterTask implements Runnable {
	final GcmRegistrar  registrar;
	final Context       context;

	RegisterTask(GcmRegistrar registrar, Context context) {
		this.registrar = registrar;
		this.context = context;
	}

	@Override
	public void run() {
		registrar.gcm = null;

		try {
			registrar.gcm = GoogleCloudMessaging.getInstance(context);
			registrar.registrationId = registrar.gcm.register(GcmRegistrar.SENDER_ID);
			GcmRegistrar.storeRegistrationId(context, registrar.registrationId);

			GcmRegistrar.syncRegistrationWithServer(context);
		} catch (IOException e) {
			Logger2.error(GcmRegistrar.TAG, GcmRegistrar.TAG, e);
		}
	}
}
