package com.google.android.gms.auth;

/**
 * Stand-in for Play Services auth's GoogleAuthException (play-services-auth is not served): an
 * auth token could not be had.
 */
public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
