/*
 * Stand-in for an obfuscated third-party SDK call (com.f.a.a) that the top-level screens make with
 * their Activity when they open the ribbon outside Korea. The SDK could not be identified from the
 * code, so this plain stand-in only takes the call and does nothing.
 */
package com.f.a;

import android.app.Activity;

public final class a_2 {

    private a_2() {
    }

    public static void a(Activity activity) {
    }
}
