/*
 * Makes the inline controller's close button visible; VideoAdPlayerImpl.playAd posts it after the
 * configured close delay.
 */
package com.allefen.ads;

import android.view.View;

class ShowCloseButtonTask implements Runnable {

    final VideoAdPlayerImpl playerImpl;

    ShowCloseButtonTask(VideoAdPlayerImpl playerImpl) {
        this.playerImpl = playerImpl;
    }

    @Override
    public void run() {
        playerImpl.controller.closeButton.setVisibility(View.VISIBLE);
    }
}
