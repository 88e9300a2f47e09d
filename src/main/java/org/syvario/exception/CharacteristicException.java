package org.syvario.exception;

/**
 * A characteristic that is missing from its service, or a read or write on it that failed.
 */
public class CharacteristicException extends Exception {

    public CharacteristicException(String message) {
        super(message);
    }
}
