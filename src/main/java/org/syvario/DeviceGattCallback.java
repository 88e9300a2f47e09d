/*
 * Receives platform GATT callbacks for one device and turns them into device state and Rx signals.
 * Connection changes update the device's state notifier. A connect in progress continues into
 * service discovery, and the discovery result finishes that pending connect subscriber. A
 * disconnect fails any pending connect, completes any pending disconnect, then tears down the
 * device and its GATT handle. Characteristic and descriptor events are fanned out to every cached
 * service, which forwards them to its cached characteristics.
 */
package org.syvario;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.colorfy.pronto.utils.Log;

import org.syvario.exception.ConnectionException;

class DeviceGattCallback extends BluetoothGattCallback {

    final GattDevice device;

    DeviceGattCallback(GattDevice device) {
        this.device = device;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The handle is stored first so that the disconnect branch below closes the handle this
        // event belongs to.
        device.gatt = gatt;

        // Each of the four platform states maps onto a ConnectionState; any other value leaves the
        // state unchanged.
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTING:
                device.stateNotifier.setState(ConnectionState.CONNECTING);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                device.stateNotifier.setState(ConnectionState.CONNECTED);
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                device.stateNotifier.setState(ConnectionState.DISCONNECTING);
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                device.stateNotifier.setState(ConnectionState.DISCONNECTED);
                break;
        }

        // Discovery is started only while a connect request is waiting; its result arrives in
        // onServicesDiscovered, which ends that request.
        if (device.connectSubscriber != null && newState == BluetoothProfile.STATE_CONNECTED) {
            Log.debug("[%s] Connected, discovering services...", device.bluetoothDevice.getAddress());
            gatt.discoverServices();
        }

        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.debug("[%s] Disconnected", device.bluetoothDevice.getAddress());

            // Each pending subscriber is signalled once and then set to null, so a later event
            // cannot deliver to it again.
            if (device.connectSubscriber != null) {
                device.connectSubscriber.onError(new ConnectionException("Disconnected"));
                device.connectSubscriber = null;
            }

            if (device.disconnectSubscriber != null) {
                device.disconnectSubscriber.onNext(null);
                device.disconnectSubscriber.onCompleted();
                device.disconnectSubscriber = null;
            }

            // cleanup runs before the handle is closed and nulled; afterwards service and
            // characteristic requests see a null handle and fail with NotConnectedException.
            device.cleanup();
            device.gatt.close();
            device.gatt = null;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Without a waiting connect subscriber the result is ignored. A failed discovery reports
        // ConnectionException but does not close the connection here.
        if (device.connectSubscriber != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.debug("[%s] Services discovered", device.bluetoothDevice.getAddress());
                device.connectSubscriber.onNext(null);
                device.connectSubscriber.onCompleted();
            } else {
                Log.debug("[%s] Could not discover services", device.bluetoothDevice.getAddress());
                device.connectSubscriber.onError(new ConnectionException("Connection failed"));
            }
            device.connectSubscriber = null;
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Dispatch reaches only services already cached on the device, so platform services that
        // were never requested receive nothing.
        for (GattService gattService : device.services.values()) {
            gattService.dispatchCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        for (GattService gattService : device.services.values()) {
            gattService.dispatchCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        for (GattService gattService : device.services.values()) {
            gattService.dispatchCharacteristicChanged(gatt, characteristic);
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        for (GattService gattService : device.services.values()) {
            gattService.dispatchDescriptorRead(gatt, descriptor, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        for (GattService gattService : device.services.values()) {
            gattService.dispatchDescriptorWrite(gatt, descriptor, status);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }
}
