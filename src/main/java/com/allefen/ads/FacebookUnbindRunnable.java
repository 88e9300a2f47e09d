/*
 * Removes the owner's native ad view from its current parent, if it has one, and drops the owner's
 * reference only when clearReference is true; with no view it does nothing.
 */
package com.allefen.ads;

import android.view.ViewGroup;
import android.view.ViewParent;

class FacebookUnbindRunnable implements Runnable {
    final FacebookAd owner;
    final boolean clearReference;

    FacebookUnbindRunnable(FacebookAd owner, boolean clearReference) {
        this.owner = owner;
        this.clearReference = clearReference;
    }

    @Override
    public void run() {
        if (owner.nativeAdView == null) return;

        final ViewParent parent = owner.nativeAdView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(owner.nativeAdView);
        }

        if (clearReference) {
            owner.nativeAdView = null;
        }
    }
}
