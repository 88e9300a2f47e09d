/*
 * Both outcomes of a SmartIr transmission are handled alike: each logs what it received and
 * releases the irSend call blocked on the owner's transmitLock, so a failed send returns just like
 * a successful one.
 */
package com.allefen.control.fruit;

import com.allefen.SmartIr;
import com.allefen.SmartIrFailure;
import com.allefen.util.Logger2;

/**
 * Transmit callback of SmartIr; wakes up the thread waiting on the transmit lock.
 */
class TransmitCallbackImpl implements SmartIr.TransmitCallback
{

    final SmartIrSender owner;

    TransmitCallbackImpl(SmartIrSender owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.SmartIr.TransmitCallback#onFailure(com.allefen.SmartIrFailure)
     */
    @Override
    public void onFailure(SmartIrFailure failure)
    {
        Logger2.debug(SmartIrSender.TAG, "TransmitCallback.onFailure() statuscode: " + failure.getStatusCode());
        Logger2.debug(SmartIrSender.TAG, "TransmitCallback.onFailure() message: " + failure.getMessage());
        // notify must run while holding the monitor, or it throws IllegalMonitorStateException;
        // when this callback runs on another thread, irSend keeps the lock until it waits, so this
        // block cannot run between the transmit call and the wait.
        synchronized (owner.transmitLock)
        {
            owner.transmitLock.notify();
        }        
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.SmartIr.TransmitCallback#onSuccess()
     */
    @Override
    public void onSuccess()
    {
        Logger2.debug(SmartIrSender.TAG, "TransmitCallback.onSuccess()");
        synchronized (owner.transmitLock)
        {
            owner.transmitLock.notify();
        }        
    }

}
