package org.syvario.exception;

/**
 * A GATT request made while the device is not connected.
 */
public class NotConnectedException extends Exception {

    public NotConnectedException(String message) {
        super(message);
    }
}
