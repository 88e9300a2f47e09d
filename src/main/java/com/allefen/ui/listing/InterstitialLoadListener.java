package com.allefen.ui.listing;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * Load outcome of a Facebook interstitial: only logged; the ad shows itself once loaded.
 */
class InterstitialLoadListener extends AsyncCallback<Integer> {
    final InterstitialAdHelper owner;

    InterstitialLoadListener(InterstitialAdHelper owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, Integer result, String error) {
        Logger2.verbose(InterstitialAdHelper.TAG, "interstitial loadAd: " + success + "\n" + error);
    }
}
