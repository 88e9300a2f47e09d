package com.allefen.settings.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

/**
 * The room's TV service changed: the lineup of the new provider is loaded again.
 */
class ProviderChangeReceiver extends BroadcastReceiver {
    private static final String TAG = ProviderChangeReceiver.class.getName();

    final ChannelSettingsFragment fragment;

    ProviderChangeReceiver(ChannelSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "provider changed, reloading lineup");
        fragment.setArgs(fragment.arguments);
    }
}
