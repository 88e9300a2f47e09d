/*
 * Receives the result of a banner ad load for a content wall fragment. It only logs the success
 * flag and any error message under the fragment's tag.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class BannerAdCallback extends AsyncCallback<Integer> {
    final ContentWallFragment fragment;

    BannerAdCallback(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(boolean success, Integer integer,
                         String errorMessage) {
        Logger2.debug(fragment.tag,
                "loadBannerAd: " + success + "\n" + errorMessage);
    }
}
