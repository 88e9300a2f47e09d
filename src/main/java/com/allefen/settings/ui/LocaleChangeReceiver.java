package com.allefen.settings.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's language changed ("app_locale_changed"): the settings rows are rebuilt with the new
 * titles.
 */
class LocaleChangeReceiver extends BroadcastReceiver {

    final SettingsFragment fragment;

    LocaleChangeReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.isAdded()) {
            fragment.refreshList();
        }
    }
}
