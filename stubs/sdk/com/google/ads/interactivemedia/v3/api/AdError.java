/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): an ad
 * error: code and message.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    public static final int NO_FILL = 1009;

    private final int errorCode;

    public AdError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
