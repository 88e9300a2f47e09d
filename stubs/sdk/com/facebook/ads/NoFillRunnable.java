/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served here): tells an ad
 * listener, on the main thread, that no ad filled the request (no ad server is reachable here).
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFillRunnable implements Runnable {

    private final Ad ad;
    private final AdListener listener;

    private NoFillRunnable(Ad ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    static void post(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new NoFillRunnable(ad, listener));
        }
    }

    @Override
    public void run() {
        listener.onError(ad, AdError.NO_FILL);
    }
}
