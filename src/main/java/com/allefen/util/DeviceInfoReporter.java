/*
 * Collects device, locale, app and push-token details into a string map and sets them as super
 * properties on the AnalyticsTracker singleton. Each optional value is added only when it is
 * available, so some keys may be absent. A null context skips the package name and the push token.
 */
package com.allefen.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.util.HashMap;
import java.util.Locale;

final class DeviceInfoReporter
implements Runnable {
    DeviceInfoReporter() {
    }

    @Override
    public void run() {
        HashMap<String, String> deviceInfo = new HashMap<String, String>();
        Context applicationContext = Settings2.get(AppSettings.APP_CONTEXT);
        if (!deviceInfo.containsKey("packagename") && applicationContext != null) {
            deviceInfo.put("packagename", applicationContext.getPackageName());
        }
        String deviceCountry = DeviceUtils.getDeviceCountry(applicationContext);
        if (deviceCountry != null) {
            deviceInfo.put("devicecountry", deviceCountry);
        }
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("devicetype", CountryUtils.getDeviceType(applicationContext));
        deviceInfo.put("oem", Build.MANUFACTURER);
        deviceInfo.put("devicelanguage", Locale.getDefault().getLanguage());
        // This first epgcountry value is replaced by the try block below. It stays only if that
        // block throws before it writes a value.
        deviceInfo.put("epgcountry", Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString());
        if (applicationContext != null) {
            String token = null;
            try {
                // The Firebase token is preferred. An exception or an empty token falls back to
                // GcmRegistrar's registration id, and gcmid is set only if either source yields a
                // non-empty string.
                if (FirebaseInstanceId.getInstance() != null && !TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())) {
                    token = FirebaseInstanceId.getInstance().getToken();
                }
            }
            catch (Exception e) {
                Logger2.error(DeviceUtils.TAG, DeviceUtils.TAG, e);
            }
            if (TextUtils.isEmpty(token)) {
                token = GcmRegistrar.getRegistrationId(applicationContext);
            }
            if (!TextUtils.isEmpty(token)) {
                deviceInfo.put("gcmid", token);
            }
        }
        try {
            // Restricted countries, or installs with no controls set up, report epgcountry as
            // unknown instead of the stored ISO code.
            if (!CountryUtils.isRestrictedCountry() && ControlManager.hasControls()) {
                deviceInfo.put("epgcountry", Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString());
            } else {
                deviceInfo.put("epgcountry", "unknown");
            }
        }
        catch (Exception e) {
            Logger2.error(DeviceUtils.TAG, DeviceUtils.TAG, e);
        }
        deviceInfo.put("appversion", SystemInfo.getVersionName());
        LiveLibrary liveLibrary = ContentRoomManager.getCurrentLibrary();
        if (liveLibrary != null) {
            deviceInfo.put("providerid", liveLibrary.getId());
        }
        // adid and carrier are added only when present. adid is skipped on null, and carrier is
        // skipped on null or empty.
        String adId = DeviceUtils.getAdId(Settings2.get(AppSettings.APP_CONTEXT));
        if (adId != null) {
            deviceInfo.put("adid", adId);
        }
        String carrier = DeviceUtils.getCarrier(applicationContext);
        if (!TextUtils.isEmpty(carrier)) {
            deviceInfo.put("carrier", carrier);
        }
        // Called last, so the tracker receives the map only after every key has been filled.
        AnalyticsTracker.getInstance().setSuperProperties(deviceInfo);
    }
}
