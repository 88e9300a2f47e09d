/*
 * Receives the result of an ad waterfall load and only logs the success flag and message at error
 * level; the returned provider is ignored.
 */
package com.allefen.ui;

import com.allefen.ad.AdProvider;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdLoadListener extends AsyncCallback<AdProvider> {
    final RibbonPageFragment owner;
    AdLoadListener(RibbonPageFragment owner) {this.owner = owner;}
    @Override
    public void complete(boolean success, AdProvider info, String message) {
        Logger2.error(RibbonPageFragment.TAG, "loadWaterfall = " + success + ", " + message);
    }
}
