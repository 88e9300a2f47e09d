/*
 * Restores the saved server config. When it differs from the current one, it is written as
 * SERVER_ENV and both cloud clients are reset.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.ServerConfig;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.CloudHttp;

class ResetOnClickListener implements View.OnClickListener {

    final SettingsScreenAdapter adapter;

    final ServerConfig savedConfig;

    final ServerConfig currentConfig;

    ResetOnClickListener(SettingsScreenAdapter adapter, ServerConfig savedConfig, ServerConfig currentConfig) {
        this.adapter = adapter;
        this.savedConfig = savedConfig;
        this.currentConfig = currentConfig;
    }

    @Override
    public void onClick(View view) {
        // A reference comparison: if both refer to the same object, nothing happens.
        if (savedConfig != currentConfig) {
            Settings2.set(AppSettings.SERVER_ENV, savedConfig);
            // Runs after the new environment is stored, so the reset happens once the new value is
            // in place.
            PeelCloud.reset();
            CloudHttp.reset();
        }
    }
}
