package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the home tabs on "refresh_fragment".
 */
class RefreshFragmentReceiver extends BroadcastReceiver {
    private static final String TAG = RefreshFragmentReceiver.class.getName();
    final HomeTabsFragment fragment;

    RefreshFragmentReceiver(HomeTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.args.putBoolean("refresh", true);
        fragment.setArgs(fragment.args);
    }
}
