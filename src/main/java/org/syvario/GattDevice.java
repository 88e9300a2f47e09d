package org.syvario;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.colorfy.pronto.utils.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * A Bluetooth LE device reached over GATT. Connecting discovers its services; services and their
 * characteristics are looked up through Observables and cached until disconnection.
 */
public final class GattDevice {

    final BluetoothDevice bluetoothDevice;
    final ConnectionStateNotifier stateNotifier = new ConnectionStateNotifier();
    final Map<UUID, GattService> services = new HashMap<>();
    private final DeviceGattCallback callback = new DeviceGattCallback(this);

    BluetoothGatt gatt;
    Subscriber<? super Void> connectSubscriber;
    Subscriber<? super Void> disconnectSubscriber;

    public GattDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Connects and discovers the services; completes once they are discovered.
     */
    public Observable<Void> connect(Context context) {
        return Observable.create(new ConnectRequest(this, context));
    }

    /**
     * Disconnects; completes once the device reports the disconnection.
     */
    public Observable<Void> disconnect() {
        return Observable.create(new DisconnectRequest(this));
    }

    public Observable<GattService> getService(UUID serviceUuid) {
        return Observable.create(new ServiceRequest(this, serviceUuid));
    }

    public Observable<ConnectionState> observeConnectionState() {
        return stateNotifier.observe();
    }

    /**
     * Invalidates every cached service after a disconnection.
     */
    void cleanup() {
        for (GattService service : services.values()) {
            service.invalidate();
        }
        services.clear();
    }

    /**
     * Starts a connection for one subscriber.
     */
    static final class ConnectRequest implements Observable.OnSubscribe<Void> {

        final GattDevice device;
        final Context context;

        ConnectRequest(GattDevice device, Context context) {
            this.device = device;
            this.context = context;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            Log.debug("[%s] Connecting...", device.bluetoothDevice.getAddress());
            device.connectSubscriber = subscriber;
            device.stateNotifier.setState(ConnectionState.CONNECTING);
            device.gatt = device.bluetoothDevice.connectGatt(context, false, device.callback);
        }
    }

    /**
     * Ends the connection for one subscriber.
     */
    static final class DisconnectRequest implements Observable.OnSubscribe<Void> {

        final GattDevice device;

        DisconnectRequest(GattDevice device) {
            this.device = device;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            if (device.gatt == null) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }
            Log.debug("[%s] Disconnecting...", device.bluetoothDevice.getAddress());
            device.disconnectSubscriber = subscriber;
            device.gatt.disconnect();
        }
    }
}
