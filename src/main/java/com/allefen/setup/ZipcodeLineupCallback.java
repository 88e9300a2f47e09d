/*
 * Applies the lineup downloaded for a zip code. A failure is reported with a toast unless the
 * cloud client is offline, a JIT setup records the zip code, and the result goes to setLineup with
 * the provider selection reset.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * Hands lineups downloaded for a zip code to the adapter.
 */
class ZipcodeLineupCallback extends AsyncCallback<Bundle[]> {
    final SetupAdapter fragment;
    final String zipcode;

    ZipcodeLineupCallback(SetupAdapter fragment, String zipcode) {
        this.fragment = fragment;
        this.zipcode = zipcode;
    }

    @Override
    public void complete(boolean success, Bundle[] result, String key) {
        // if lineup not found
        if (!success) {
            Logger2.debug(SetupAdapter.TAG, "Downloader.offline :: " + PeelCloud.isOffline());
            if (!PeelCloud.isOffline()) {
                Toast.makeText(fragment.context, StringIds.unable_get_lineups, Toast.LENGTH_LONG).show();
            }
        }
        // The JIT zip code is saved on success and failure alike, in the default shared
        // preferences of the app context.
        if (fragment.isJitSetup) {
            // Update JIT zipcode.
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                    .edit().putString("current_us_jit_zipcode", zipcode).apply();
        }
        // The selected provider is set back to -1 before the new lineup is applied, so no index
        // from the previous lineup stays selected.
        fragment.selectedProviderPosition = -1; // reset
        // success is inverted for setLineup's second argument, the same slot the other callbacks
        // fill with !cached.
        fragment.setLineup(result, !success, -1L, true);
        fragment.listener.setButtonEnabled(false);
    }
}
