package com.allefen.util;

public final class Preconditions {

    /**
     * Ensures that an object reference is not null.
     */
    public static void checkNotNull(final Object reference) {
        if (reference == null) {
            // Throws AssertionError rather than NullPointerException, so handlers that catch
            // Exception do not catch it.
            throw new AssertionError();
        }
    }
}
