package com.allefen.control.fruit;

import tv.peel.service.smartir.SmartIrFailure;
import tv.peel.service.smartir.SmartIrTransmitCallbackStub;

/**
 * Transmit callback of the smart IR service; wakes up the thread
 * waiting on the transmit lock when a transmission ends.
 */
class TransmitWaitCallback extends SmartIrTransmitCallbackStub {

    final SmartIrService owner;

    TransmitWaitCallback(SmartIrService owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

        // notify needs the monitor held. Success and failure both wake one waiting thread, so a
        // failed transmit does not leave it waiting.
        synchronized (owner.syncTransmit) {
            owner.syncTransmit.notify();
        }

    }

    @Override
    public void onFailure(SmartIrFailure failure) {

        synchronized (owner.syncTransmit) {
            owner.syncTransmit.notify();
        }

    }
}
