/*
 * Wraps an id, category and remote id in a Fruit with a leading 0.
 */
package com.allefen.data.remote;

import com.allefen.data.Fruit;

public final class GenericDeviceRecord extends Fruit {

    public GenericDeviceRecord(final String id, final String category, final String remoteId) {
        super(0, category, id, remoteId);
    }


}
