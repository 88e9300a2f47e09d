/*
 * Reads device and app facts: the active network type and name, the Wi-Fi SSID, the package name
 * and version, the effective locale, location permissions, the API level and the lock state.
 * Several lookups take their Context from Settings2's APP_CONTEXT. When a service or value is
 * unavailable, most methods return a fallback such as -1, null, 0 or "unknown network".
 */
package com.allefen.util;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.util.Locale;

/**
 * Static class to provide access to system information
 */
public class SystemInfo {
    
    private static final String TAG = SystemInfo.class.getSimpleName();
    
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType();
            }
        }
        
        // -1 means there is no ConnectivityManager or no active network; otherwise the result is a
        // ConnectivityManager TYPE_ constant such as TYPE_WIFI.
        return -1;
    }
    
    /**
     * Gets the name of the active network, right now just the SSID for WiFi and 
     * Operator for Mobile
     * 
     * @param context
     * @return String Network Name
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
        	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
	            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	            	// getWifiSsid can return null, which gives "WIFI: null".
	            	return "WIFI: " + getWifiSsid(context);
	            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	            	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	            	return "MOBILE: " + (tm != null ? tm.getNetworkOperatorName() : "unknown");
	            }
            }
        }
        
        // Also reached for active networks that are neither Wi-Fi nor mobile.
        return "unknown network";
    }
    
    public static String getWifiSsid(Context context) {
        // Test mode returns a fixed SSID wrapped in double quotes, the same shape WifiInfo.getSSID
        // uses for named networks.
        if(Settings2.getOrDefault(AppSettings.TEST_MODE, false))
            return "\"testwifi\"";

        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Null when Wi-Fi is off, even if another network is active.
        if (wifi == null || !wifi.isWifiEnabled())
            return null;

        final WifiInfo connectionInfo = wifi.getConnectionInfo();
        if (connectionInfo != null && connectionInfo.getSSID() != null) {
            String SSID = connectionInfo.getSSID();
            // Returned as the system gives it, quotes included.
            return SSID;
        }

        return null;
    }
    
    
    public static String getPackageName(){
        try {
            Context context = Settings2.get(AppSettings.APP_CONTEXT);
            return context.getPackageName();
        }catch (Exception e){
            Logger2.error(TAG, e.getMessage());
        }
        return null;
    }
    
    public static String getVersionName() {
        try {
            Context context = Settings2.get(AppSettings.APP_CONTEXT);
            PackageInfo pkginfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pkginfo.versionName;
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        return null;

    }
    
    public static int getVersionCode(){
        try {
            Context context = Settings2.get(AppSettings.APP_CONTEXT);
            PackageInfo pkginfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pkginfo.versionCode;
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
        // 0 on failure, so callers cannot tell it apart from a real version code of 0.
        return 0;
    }
    
    /**
     * @return Locale
     */
    public static Locale getLocale() {
        // APP_LOCALE overrides the device default when it is set.
        Locale locale = Settings2.getOrDefault(AppSettings.APP_LOCALE, null);
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }
    
    /**
     * @return String locale string
     */
    public static String getLocaleString() {
        String lang = "";
        Locale locale = getLocale();
        // Example: en_US gives "en-US"; a locale with no country, such as plain de, gives "de".
        if (TextUtils.isEmpty(locale.getCountry())) {
            lang = locale.getLanguage();
        } else {
            lang = locale.getLanguage() + "-" + locale.getCountry();
        }
        return lang;
    }

    public static boolean hasLocationPermission(Context context) {
        int fine = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int corse = android.support.v4.content.ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse must be granted; either one alone returns false.
        return (fine == PackageManager.PERMISSION_GRANTED) && (corse == PackageManager.PERMISSION_GRANTED);
    }

    public static void requestLocationPermission(Activity activity) {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        // Checked against the app context but requested through the activity, which receives the
        // result under request code 0.
        if (!hasLocationPermission(context)) {
            android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
                }, 0);
        }
    }

    public static boolean isMarshmallowOrLater() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 on.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isKeyguardLocked() {
        KeyguardManager myKM = (KeyguardManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.KEYGUARD_SERVICE);
        return myKM.isKeyguardLocked();
    }
}
