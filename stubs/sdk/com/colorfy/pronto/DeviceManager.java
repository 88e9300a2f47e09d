package com.colorfy.pronto;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Stand-in for the Pronto BLE SDK's device manager (the SDK can't be had here). Bluetooth state
 * comes from the platform adapter; the blasters in range are those placed with addDeviceInRange
 * (a blaster switched on near the phone), and a scan reports them.
 */
public class DeviceManager {

    public enum State {
        ON,
        OFF
    }

    private static final List<Device> inRange = new ArrayList<Device>();

    private final Context context;
    private boolean scanning;
    private Device.ConnectionParams connectionParams = Device.ConnectionParams.Long;

    public DeviceManager(Context context) {
        this.context = context;
    }

    /** A blaster comes into range. */
    public static void addDeviceInRange(Device device) {
        synchronized (inRange) {
            inRange.add(device);
        }
    }

    public boolean isDeviceSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public State getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? State.ON : State.OFF;
    }

    public Observable<State> observeBluetoothState() {
        return Observable.just(getBluetoothState());
    }

    public Observable<Device> loadPairedDevices() {
        List<Device> paired = new ArrayList<Device>();
        synchronized (inRange) {
            for (Device device : inRange)
                if (device.getStatus().isPaired())
                    paired.add(device);
        }
        return Observable.from(paired);
    }

    public Observable<Device> observeScannedDevices() {
        synchronized (inRange) {
            return Observable.from(new ArrayList<Device>(inRange));
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public Observable<Void> setConnectionParams(Device.ConnectionParams params) {
        connectionParams = params;
        return Observable.empty();
    }
}
