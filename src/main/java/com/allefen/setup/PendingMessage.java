/*
 * Plain holder for a message's type, first argument and payload, together with the fragment they
 * belong to, so the values can be handled later.
 */
package com.allefen.setup;

/**
 * holds message values for later processing
 */
class PendingMessage {
    public int type;
    public int arg1;
    public Object payload;

    final DeviceSetupFragment host;

    public PendingMessage(final DeviceSetupFragment fragment,
                          final int type,
                          final int arg1,
                          final Object payload) {
        host = fragment;
        this.type = type;
        this.arg1 = arg1;
        this.payload = payload;
    }
}
