package com.allefen.data.remote;

import com.allefen.data.Fruit;

/**
 * A provider (set-top box) hub record; stored with fruit type 20.
 */
public final class ProviderFruit extends Fruit {
    public ProviderFruit(final String id, final String vendor, final String remoteId) {
        super(20, vendor, id, remoteId);
    }
}
