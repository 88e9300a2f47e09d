package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

/**
 * Reloads a ribbon tab when what it shows changed: the provider or its channel cut list, the
 * network coming back, the app's language, or the continue-watching store.
 */
class ProviderReceiver extends BroadcastReceiver {
    private static final String TAG = ProviderReceiver.class.getName();
    final RibbonPageFragment owner;

    ProviderReceiver(RibbonPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "### reloading tab on " + intent.getAction());
        owner.arguments.putBoolean("refresh", true);
        owner.setArgs(owner.arguments);
    }
}
