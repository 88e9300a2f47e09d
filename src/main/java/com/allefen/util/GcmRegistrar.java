package com.allefen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;

import java.sql.Timestamp;

/**
 * Handles Google Cloud Messaging registration, persistence, and server sync.
 */
public class GcmRegistrar {

	static final String TAG = GcmRegistrar.class.getName();

	/**
	 * Sender ID is the project number in the Google APIs console.
	 */
	static String SENDER_ID = "YOUR_GCM_SENDER_ID";

	GoogleCloudMessaging  gcm;
	String                registrationId;

	/**
	 * Initializes the GCM service.
	 * 
	 */
	public GcmRegistrar(Context context) {
		gcm = GoogleCloudMessaging.getInstance(context);
	}

	/**
	 * Forgets the stored registration ID, so the next start registers again.
	 */
	public void unregister(Context context) {
		registrationId = null;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.remove("registration_id").remove("appVersion").remove("onServerExpirationTimeMs").apply();
	}

	/**
	 * Gets the current registration ID for application on GCM service.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		String registrationId = prefs.getString("registration_id", "");

		if (registrationId.length() == 0) {
			Logger2.debug(TAG, "Registration not found.");
		} else {
			// Check if app was updated or the registration expired
			int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
			int currentVersion = SystemInfo.getVersionCode();

			// A missing appVersion reads as Integer.MIN_VALUE, which never equals a real version
			// code, so an ID stored without a version is always treated as stale.
			if (registeredVersion != currentVersion || isRegistrationExpired(context)) {
				Logger2.debug(TAG, "App version changed or registration expired.");

				registrationId = "";
			} else {
				Logger2.info(TAG, "\nGCM reg code: \n" + registrationId);
			}
		}

		return registrationId;
	}

	/**
	 * Checks if the registration has expired.
	 * 
	 * @return true if the registration has expired.
	 */
	private static boolean isRegistrationExpired(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// checks if the information is not stale
		long expirationTime = prefs.getLong("onServerExpirationTimeMs", -1);

		// A missing expiry reads as -1, which any current time exceeds, so an ID without an expiry
		// counts as expired.
		return System.currentTimeMillis() > expirationTime;
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param context application's Context.
	 * @param regId registration ID.
	 */
	static void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		int appVersion = SystemInfo.getVersionCode();

		Logger2.debug(TAG, "Saving regId on app version " + appVersion);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);

		// expires after 7 days
		long expirationTime = System.currentTimeMillis() + 604800000L;

		Logger2.debug(TAG, "Setting registration expiry time to " + new Timestamp(expirationTime));

		// The offset above is 7 × 24 × 3600 × 1000 = 604800000 ms, so an ID stored at noon expires
		// at noon one week later.
		editor.putLong("onServerExpirationTimeMs", expirationTime);

		// just set to false, server sync check below will set it to true if applicable
		editor.putBoolean("registration_to_peel", false);

		// apply() updates the in-memory prefs at once, so the sync below already sees the new ID
		// and the cleared sent flag.
		editor.apply();

		//Sync with server in the event it was just registered with Google
		//Throttled so it will not get registered twice if the user id & google reg code are already set
		syncRegistrationWithServer(context);
	}

	/**
	 * Sync Google Cloud Messaging registration with the Peel server
	 */
	public static void syncRegistrationWithServer(Context context) {
		// A null context returns silently without touching prefs or the server.
		if (context == null) {
			return;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		//Check if it's been sent
		boolean registrationSentToPeel = prefs.getBoolean("registration_to_peel", false);

		if (!registrationSentToPeel) { //don't even begin the logic if the reg code has already been sent
			//allowing 5 mins before it can be re-registered
			long lastRegistered = prefs.getLong("last_gcm_registered", -1);
			// -1 means no earlier attempt. 300000 ms is 5 minutes, so an attempt at 10:00 blocks
			// retries until 10:05.
			if (lastRegistered == -1 || System.currentTimeMillis() - lastRegistered >= 300000L) {
				//Set the time right away before anything else can occur
				prefs.edit().putLong("last_gcm_registered", System.currentTimeMillis()).apply();

				// The Android ID is the last fallback for the user id. A user id equal to it means
				// no login, so the sent flag stays false and later calls may resend.
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				//Retrieve user id from any place possible
				String userId = prefs.contains("userid") ? prefs.getString("userid", null) : (ContentRoomManager.getUser() != null ? ContentRoomManager.getUser().getId() : androidId);

				//Get GCM from shared prefs
				String regid = GcmRegistrar.getRegistrationId(context);
				// only sync once both a user id and a registration id are known
				if (userId != null && regid.length() > 0) {
					// sets to true if a user has logged in
					if (!userId.equals(androidId) && !PeelCloud.isOffline()) {
						// don't resend if the user id is just android id
						prefs.edit().putBoolean("registration_to_peel", true).apply();
					}

					// only send when online
					if (!PeelCloud.isOffline()) {
						// A send while offline is skipped, but the attempt timestamp is still
						// written, so the next try waits out the 5 minutes.
						DeviceUtils.sendDeviceReport();
					}
				}
			}
		}
	}

	/**
	 * GCM Registration for Google service in background thread
	 */
	public void register(final Context context) {
		// Registration runs through TaskRunner in RegisterTask, which replaces the gcm instance
		// created by the constructor.
		ThreadManager.submitTask(GcmRegistrar.class.getName(), "register GCM", new RegisterTask(this, context));
	}

}
