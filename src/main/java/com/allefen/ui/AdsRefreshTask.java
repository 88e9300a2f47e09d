/*
 * Runnable whose only work is asking AdRequestUtils to show an interstitial ad, subject to that
 * helper's own checks.
 */
package com.allefen.ui;

import com.allefen.ads.AdRequestUtils;

class AdsRefreshTask implements Runnable {
    final ControlPadFragment owner;

   AdsRefreshTask(ControlPadFragment owner) {
      this.owner = owner;
    }

   @Override
   public void run() {
      AdRequestUtils.showInterstitialIfAllowed();
   }
}
