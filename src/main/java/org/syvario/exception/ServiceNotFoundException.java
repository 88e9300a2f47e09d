package org.syvario.exception;

/**
 * A service UUID that the connected device does not offer.
 */
public class ServiceNotFoundException extends Exception {

    public ServiceNotFoundException(String message) {
        super(message);
    }
}
