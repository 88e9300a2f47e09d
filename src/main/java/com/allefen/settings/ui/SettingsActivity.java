/*
 * Hosts the settings screens, choosing which fragment to show from flags in its intent bundle,
 * both on creation and on each new intent. Successful activity results are forwarded to the shown
 * content fragment, every result goes to the login manager, and one request code also updates the
 * overlay setting.
 */
package com.allefen.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.social.ProviderLoginManager;

public class SettingsActivity extends MainRemoteActivity {

    private static final String className = SettingsActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchSettingsFragment();
    }

    private void launchSettingsFragment() {

        // The flags are checked in the order widget, config, wifi switch, and the first true one
        // wins: a bundle with both is_config and is_wifi_switch shows the input setup fragment,
        // and one with none shows the main settings fragment.
        boolean isWidget = intentBundle.getBoolean("is_widget", false);
        boolean isConfig =intentBundle.getBoolean("is_config", false);
        boolean wifiSwitch = intentBundle.getBoolean("is_wifi_switch", false);

        if(isWidget) {
            // Widget launches may name the fragment class in "clazz", which defaults to the remote
            // settings fragment.
            FragmentNavigator.showFragment(this, intentBundle.getString("clazz", RemoteSettingsFragment.class.getName()), intentBundle);
        } else if(isConfig){
            FragmentNavigator.showFragment(this, InputSetupFragment.class.getName(), intentBundle);
        } else if(wifiSwitch) {
            FragmentNavigator.showFragment(this, AutoSwitchFragment.class.getName(), intentBundle);
        } else {
            FragmentNavigator.showFragment(this, SettingsFragment.class.getName(), intentBundle);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment choice runs again after the superclass has handled the new intent.
        launchSettingsFragment();
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the content fragment, and only when one is shown.
        if(resultCode == RESULT_OK) {
            Fragment fragment = FragmentNavigator.getContentFragment(this);
            if(null != fragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // the sign-in of the account row (GoogleLoginFragment) comes back here
        ProviderLoginManager.getInstance().onActivityResult(requestCode, data);
        // request code 1234: sync the overlay state
        if(requestCode == 1234) {
            WidgetSettings.updateOverlayState(Settings2.get(AppSettings.APP_CONTEXT), WidgetSettings.canDrawOverlays());
        }
    }

}
