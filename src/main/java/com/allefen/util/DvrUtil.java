/*
 * Static entry points for DVR features. loginDvr answers at once when the supplied credentials
 * equal those saved in the "private_prefs" preferences for the provider, and otherwise sends a
 * login request whose DvrLoginCallback saves or clears them. scheduleDvrRecording sends a
 * recording request reported through DvrScheduleCallback, and capabilities are read from an
 * in-memory map keyed by provider.
 */
package com.allefen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.dvr.model.DvrCapabilities;

import java.util.HashMap;

public class DvrUtil {

    static final String TAG = DvrUtil.class.getName();

    // capabilities
    private static HashMap<String, DvrCapabilities> capabilitiesCache = new HashMap<>();

    public static DvrCapabilities getCapabilities(String provider) {
        // Returns null for a provider with no entry in the map.
        return capabilitiesCache.get(provider);
    }

    /**
     * validate login, reusing stored credentials for the provider when they match the supplied ones
     */
    public static void loginDvr(Context context, final String name, final String provider, final String username, final String password, final AsyncCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("private_prefs", Context.MODE_PRIVATE);
        // Keys are provider + "_username" and provider + "_password", written by DvrLoginCallback
        // after a status-0 login.
        String storedUsername = prefs.getString(provider + "_username", null);
        String storedPassword = prefs.getString(provider + "_password", null);
        if (storedUsername != null && storedPassword != null
                && storedUsername.equals(username) && storedPassword.equals(password)) {
            // A stored match reports success with "Success" as both result and message, with no
            // network call.
            if (callback != null)
                callback.complete(true, "Success", "Success");
        } else {
            PeelCloud.getDvrClient().login(name, provider, username, password).enqueue(new DvrLoginCallback(prefs, provider, username, password, callback, name));
        }
    }

    public static String normalizeRecordingType(String type) {
        // Maps case-insensitively onto three canonical values; anything else, for example "news",
        // becomes "TVSHOW". A null type throws NullPointerException at the first comparison.
        if (type.equalsIgnoreCase("TVSHOW"))
            return "TVSHOW";
        else if (type.equalsIgnoreCase("MOVIES"))
            return "MOVIES";
        else if (type.equalsIgnoreCase("SPORTS"))
            return "SPORTS";
        else
            return "TVSHOW";
    }

    public static void scheduleDvrRecording(String provider, String username, String channelId, String programmeId,  String airingId, String startTime, String endTime,
                                            String recordingType, String priority, final AsyncCallback callback) {
        // The client takes its arguments in a different order from this method: username before
        // provider, and the two times before channel and ids.
        PeelCloud.getDvrClient().scheduleRecording(username, provider, startTime, endTime, channelId, programmeId, airingId, recordingType, priority)
                .enqueue(new DvrScheduleCallback(callback));
    }

}
