/*
 * Wraps one platform GATT service of a device, caching characteristic wrappers by UUID and handing
 * out Rx lookups for them. The device callback calls the dispatch methods, which forward every
 * read, write, change and descriptor event to each cached characteristic. Once invalidate has run,
 * the cache is empty and further lookups throw, so callers must request a fresh service object.
 */
package org.syvario;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GattService {

    GattDevice device;
    BluetoothGattService gattService;

    /**
     * Filled by CharacteristicRequest on cache misses and read by the dispatch loops.
     */
    Map<UUID, GattCharacteristic> characteristics = new HashMap<>();

    private boolean invalidated;

    GattService(GattDevice device, BluetoothGattService gattService) {
        this.device = device;
        this.gattService = gattService;
    }

    /**
     * Searches for a characteristic with the given UUID in the service.
     *
     * @param characteristicUuid UUID of the characteristic
     * @return Observable that can be subscribed for the characteristic
     */
    public Observable<GattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        // Requests a one-element map and then picks that element, so a missing UUID surfaces as
        // the request's CharacteristicException rather than as a null item.
        return getCharacteristics(characteristicUuid).map(new CharacteristicFinder(this, characteristicUuid));
    }

    /**
     * Searches for characteristics with the given UUIDs in the service.
     *
     * @param uuids UUIDs of the characteristics
     * @return Observable that can be subscribed for the characteristics
     */
    public Observable<Map<UUID, GattCharacteristic>> getCharacteristics(UUID... uuids) {
        // The check runs when the Observable is built, not when it is subscribed, so an Observable
        // created before invalidation still runs its lookup later.
        checkValid();
        return Observable.create(new CharacteristicRequest(this, uuids));
    }

    void dispatchCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        // Every cached characteristic receives the event; matching it to the right characteristic
        // is left to the receiver.
        for (GattCharacteristic gattCharacteristic : characteristics.values()) {
            gattCharacteristic.onCharacteristicRead(gatt, bluetoothGattCharacteristic, status);
        }
    }

    void dispatchCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        for (GattCharacteristic gattCharacteristic : characteristics.values()) {
            gattCharacteristic.onCharacteristicWrite(gatt, bluetoothGattCharacteristic, status);
        }
    }

    void dispatchCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        for (GattCharacteristic gattCharacteristic : characteristics.values()) {
            gattCharacteristic.onCharacteristicChanged(gatt, bluetoothGattCharacteristic);
        }
    }

    void dispatchDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        for (GattCharacteristic gattCharacteristic : characteristics.values()) {
            gattCharacteristic.onDescriptorRead(gatt, bluetoothGattDescriptor, status);
        }
    }

    void dispatchDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        for (GattCharacteristic gattCharacteristic : characteristics.values()) {
            gattCharacteristic.onDescriptorWrite(gatt, bluetoothGattDescriptor, status);
        }
    }

    /**
     * Characteristics are invalidated before the map is cleared, since clearing first would leave
     * them unreachable. The flag is never reset.
     */
    void invalidate() {
        invalidated = true;

        for (GattCharacteristic characteristic : characteristics.values()) {
            characteristic.invalidate();
        }

        characteristics.clear();
    }

    private void checkValid() {
        if (invalidated) {
            throw new IllegalStateException("Service was invalidated. You need to request a new service object after disconnection");
        }
    }
}
