/*
 * Receives the result of a pencil ad load and only logs it at verbose level, with the success flag
 * and the error text on separate lines.
 */
package com.allefen.ui.listing;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class PencilAdLoadCallback extends AsyncCallback<Integer> {
    final PencilAdManager owner;

    PencilAdLoadCallback(PencilAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, Integer result, String error) {
        Logger2.verbose(PencilAdManager.TAG, "pencilAdManager loadAd: " + success + "\n" + error);
    }
}
