package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.ThreadManager;

/**
 * Takes "load_full_ad" while the pad's activity is resumed and loads the interstitial on the main
 * thread.
 */
class ControlPadHolder extends BroadcastReceiver {
    private static final String TAG = ControlPadHolder.class.getName();
    final ControlPadActivity activity;

    ControlPadHolder(ControlPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadManager.postMain(TAG, "load full ad", new ControlPadRunner(this));
    }
}
