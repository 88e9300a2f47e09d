/*
 * Maps the UUID-keyed characteristic map from a characteristic request to the single entry for the
 * stored UUID, for use as an Rx map step.
 */
package org.syvario;

import rx.functions.Func1;

import java.util.Map;
import java.util.UUID;

class CharacteristicFinder implements Func1 {

    final GattService service;
    final UUID uuid;

    CharacteristicFinder(GattService service, UUID uuid) {
        this.service = service;
        this.uuid = uuid;
    }

    @Override
    public Object call(Object map) {
        return findCharacteristic((Map<UUID, GattCharacteristic>) map);
    }

    public GattCharacteristic findCharacteristic(Map<UUID, GattCharacteristic> map) {
        // Returns null when the UUID is absent from the map.
        return map.get(uuid);
    }
}
