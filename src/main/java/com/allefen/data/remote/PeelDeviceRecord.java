/*
 * Wraps an id and remote id in a Fruit with 10 and "Peel".
 */
package com.allefen.data.remote;

import com.allefen.data.Fruit;

public final class PeelDeviceRecord extends Fruit {

    public PeelDeviceRecord(final String id, final String remoteId) {
        super(10, "Peel", id, remoteId);
    }
}
