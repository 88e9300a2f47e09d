/*
 * Stand-in for Google Mobile Ads (play-services-ads, DFP/AdMob, not served here): tells an ad
 * listener, on the main thread, that no ad filled the request (no ad server is reachable here).
 */
package com.google.android.gms.ads;

public final class NoFillRunnable implements Runnable {

    private final AdListener listener;

    NoFillRunnable(AdListener listener) {
        this.listener = listener;
    }

    public static void post(AdListener listener) {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new NoFillRunnable(listener));
        }
    }

    @Override
    public void run() {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
