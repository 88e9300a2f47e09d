/*
 * Resolves a set of characteristic UUIDs against a service each time the Observable is subscribed,
 * emitting one map from UUID to wrapper or an error. Each lookup tries the service's own cache
 * first, then the platform service. Any newly wrapped characteristic is stored back in the cache,
 * so later requests and event dispatch reuse it.
 */
package org.syvario;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.colorfy.pronto.utils.Log;

import rx.Observable;
import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.syvario.exception.CharacteristicException;
import org.syvario.exception.NotConnectedException;

class CharacteristicRequest implements Observable.OnSubscribe {

    final GattService service;
    final UUID[] uuids;

    CharacteristicRequest(GattService service, UUID[] uuids) {
        this.service = service;
        this.uuids = uuids;
    }

    @Override
    public void call(Object arg) {
        requestCharacteristics((Subscriber<? super Map<UUID, GattCharacteristic>>) arg);
    }

    public void requestCharacteristics(Subscriber<? super Map<UUID, GattCharacteristic>> subscriber) {
        // Logging is limited to JELLY_BEAN_MR2 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.debug("[%s] Requesting characteristics with UUIDs: %s", service.gattService.getUuid(), uuids);
        }
        // Without an open GATT handle on the device nothing is looked up, and the subscriber gets
        // NotConnectedException.
        if (service.device.getGatt() == null) {
            subscriber.onError(new NotConnectedException("Not connected"));
        } else {
            Map<UUID, GattCharacteristic> characteristicMap = new HashMap<>();

            for (UUID uuid : uuids) {
                GattCharacteristic gattCharacteristic = service.characteristics.get(uuid);

                if (gattCharacteristic == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Log.debug("[%s] Characteristic (%s) wasn't cached, request from GATT", service.gattService.getUuid(), uuid);
                    }
                    BluetoothGattCharacteristic bluetoothGattCharacteristic = service.gattService.getCharacteristic(uuid);

                    if (bluetoothGattCharacteristic != null) {
                        gattCharacteristic = new GattCharacteristic(service.device, bluetoothGattCharacteristic);
                        service.characteristics.put(uuid, gattCharacteristic);
                    }
                }
                // One missing UUID fails the whole request. For UUIDs {A, B} with B unknown, A is
                // still cached, but nothing is emitted and the error names B.
                if (gattCharacteristic == null) {
                    subscriber.onError(new CharacteristicException("Characteristic with uuid " + uuid + " not found"));
                    return;
                } else {
                    characteristicMap.put(uuid, gattCharacteristic);
                }
            }

            // This is reached only when every UUID was found, so the map is empty only for an
            // empty UUID array, which yields an error rather than an empty map.
            if (!characteristicMap.isEmpty()) {
                subscriber.onNext(characteristicMap);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new CharacteristicException("No characteristics found"));
            }
        }
    }
}
