/*
 * Stand-in for an obfuscated third-party SDK entry point (com.g.a.a) that the app calls once with
 * the Application at start-up. The SDK could not be identified from the code, so this plain
 * stand-in only takes the call and does nothing.
 */
package com.g.a;

import android.app.Application;

public final class a_2 {

    private a_2() {
    }

    public static void a(Application application) {
    }
}
