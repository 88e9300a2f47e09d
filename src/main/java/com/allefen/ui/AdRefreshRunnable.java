/*
 * Reloads the ad waterfall through the owning receiver's fragment, doing nothing while its ad
 * helper is null.
 */
package com.allefen.ui;

class AdRefreshRunnable implements Runnable {
    final LoadFullAdReceiver owner;
    AdRefreshRunnable(LoadFullAdReceiver owner) {this.owner = owner;}
    @Override
    public void run() {
        if (owner.fragment.adManager != null) {
            owner.fragment.adManager.loadWaterfall(127);
        }
    }
}
