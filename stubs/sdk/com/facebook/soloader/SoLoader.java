/*
 * Stand-in for Facebook's SoLoader (com.facebook.soloader), the native-library loader Fresco
 * calls. The real one unpacks the app's native libraries from the APK's lib directory, which this
 * host does not have; here init has nothing to set up and loadLibrary goes to the system loader.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    private SoLoader() {
    }

    public static void init(Context context, int flags) {
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
