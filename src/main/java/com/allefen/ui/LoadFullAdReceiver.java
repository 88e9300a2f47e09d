package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

/**
 * Takes "load_full_ad" while the home tabs are resumed and loads the interstitial on the main
 * thread (AdRefreshRunnable).
 */
class LoadFullAdReceiver extends BroadcastReceiver {
    private static final String TAG = LoadFullAdReceiver.class.getName();
    final RibbonTabsFragment fragment;

    LoadFullAdReceiver(RibbonTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "### load full ad");
        ThreadManager.postMain(TAG, "load full ad", new AdRefreshRunnable(this));
    }
}
