package com.allefen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static checks of the device's network connection, and what the phone offers the remote.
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

    /** What the phone itself offers the remote: its IR emitter, asked for only where the phone has one. */
    public static DeviceInfo from(Context context) {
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
}
