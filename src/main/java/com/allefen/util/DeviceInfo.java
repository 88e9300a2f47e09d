package com.allefen.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allefen.analytics.AnalyticsTracker;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Static checks of the device's network connection, and what the phone offers the remote; the
 * network and app reports go to the analytics sniffer stream.
 */
public final class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getName();

    /** Whether the phone has an IR emitter of its own, as read by from(). */
    private final boolean irEmitter;

    private DeviceInfo() {
        irEmitter = false;
    }

    private DeviceInfo(boolean irEmitter) {
        this.irEmitter = irEmitter;
    }

    /**
     * What the phone itself offers the remote: its IR emitter, the one the app's IR control finds
     * (smart IR or IrDA) or else the platform's, asked for only where the phone has one.
     */
    public static DeviceInfo from(Context context) {
        if (com.allefen.control.ProntoManager.isIrSupportedDevice()) {
            return new DeviceInfo(true);
        }
        if (!context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CONSUMER_IR)) {
            return new DeviceInfo(false);
        }
        android.hardware.ConsumerIrManager irManager = (android.hardware.ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return new DeviceInfo(irManager != null && irManager.hasIrEmitter());
    }

    public boolean hasIrEmitter() {
        return irEmitter;
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Reports the active network (its type, name and Wi-Fi SSID) and each network interface that
     * is up with its addresses.
     */
    public static void reportNetworkInfo() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        try {
            JSONObject report = new JSONObject().put("type", "nic")
                    .put("networktype", SystemInfo.getNetworkType(context))
                    .put("network", SystemInfo.getNetworkName(context))
                    .put("ssid", SystemInfo.getWifiSsid(context));
            JSONObject interfaces = new JSONObject();
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nic.isUp()) {
                    JSONArray addresses = new JSONArray();
                    for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                        addresses.put(address.getHostAddress());
                    }
                    interfaces.put(nic.getName(), addresses);
                }
            }
            AnalyticsTracker.getInstance().setUserProperty(report.put("interfaces", interfaces).toString());
        } catch (Exception e) {
            Logger2.error(TAG, "network info report failed", e);
        }
    }

    /** Reports the app processes running beside this one. */
    public static void reportBackgroundAppInfo() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            JSONArray apps = new JSONArray();
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    apps.put(process.processName);
                }
            }
            AnalyticsTracker.getInstance().setUserProperty(new JSONObject().put("type", "bg_app_info")
                    .put("apps", apps).toString());
        } catch (Exception e) {
            Logger2.error(TAG, "app info report failed", e);
        }
    }
}
