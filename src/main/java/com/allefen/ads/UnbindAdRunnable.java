/*
 * Main-thread job from AdMobNativeAd.unbindAd. It detaches host.adContainer from its parent, if it
 * has one, and with clearView also drops the host's reference to it. A null adContainer makes the
 * job do nothing.
 */
package com.allefen.ads;

import android.view.ViewGroup;
import android.view.ViewParent;

class UnbindAdRunnable implements Runnable {
    final AdMobNativeAd host;
    final boolean clearView;

    UnbindAdRunnable(AdMobNativeAd host, boolean clearView) {
        this.host = host;
        this.clearView = clearView;
    }

    @Override
    public void run() {
        if (host.adContainer != null) {
            ViewParent parent = host.adContainer.getParent(); 
            if (parent != null) {
                ((ViewGroup) parent).removeView(host.adContainer);
            }
            
            if (clearView)
                host.adContainer = null;
        }
    }
}
