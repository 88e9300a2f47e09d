/*
 * Wraps an id and remote id in a Fruit with 30 and "Pronto".
 */
package com.allefen.data.remote;

import com.allefen.data.Fruit;

public class ProntoDeviceRecord extends Fruit {

    public ProntoDeviceRecord(final String id, final String remoteId) {
        super(30, "Pronto", id, remoteId);
    }
}
