package org.syvario.exception;

/**
 * A GATT connection that failed or was lost while connecting.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
