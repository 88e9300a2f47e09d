/*
 * Looks up a GATT service by UUID for each subscriber, emitting the device's cached wrapper or
 * building, caching and emitting a new one from the open GATT handle. A null handle gives
 * NotConnectedException and an unknown UUID gives ServiceNotFoundException. Success emits exactly
 * one item and completes.
 */
package org.syvario;

import android.bluetooth.BluetoothGattService;

import com.colorfy.pronto.utils.Log;

import rx.Observable;
import rx.Subscriber;

import java.util.UUID;

import org.syvario.exception.NotConnectedException;
import org.syvario.exception.ServiceNotFoundException;

class ServiceRequest implements Observable.OnSubscribe {

    final GattDevice device;
    final UUID serviceUuid;

    ServiceRequest(GattDevice device, UUID serviceUuid) {
        this.device = device;
        this.serviceUuid = serviceUuid;
    }

    @Override
    public void call(Object arg) {
        requestService((Subscriber<? super GattService>) arg);
    }

    public void requestService(Subscriber<? super GattService> subscriber) {
        Log.debug("[%s] Requesting service with UUID: %s", device.bluetoothDevice.getAddress(), serviceUuid);

        if (device.gatt == null) {
            subscriber.onError(new NotConnectedException("Not connected"));
            return;
        }

        GattService gattService = device.services.get(serviceUuid);

        if (gattService == null) {
            Log.debug("[%s] Service (%s) wasn't cached, request from GATT", device.bluetoothDevice.getAddress(), serviceUuid);
            BluetoothGattService bluetoothGattService = device.gatt.getService(serviceUuid);

            if (bluetoothGattService != null) {
                gattService = new GattService(device, bluetoothGattService);
                // Caching here makes the service reachable by the device callback's event fan-out,
                // and later requests return the same wrapper.
                device.services.put(serviceUuid, gattService);
            }
        }

        if (gattService != null) {
            subscriber.onNext(gattService);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new ServiceNotFoundException("Service with uuid " + serviceUuid + " not found"));
        }
    }
}
