/*
 * Handles a tap on a country row. It locks list focus, hides the keyboard, checks the row and
 * records its position. It persists the new country code, URL override, legacy config and country
 * info only when the code differs from the stored one. A country CountryUtils does not know is
 * flagged non-EPG, and CountrySelectedRunnable is posted to move on to FinishSetupDialogFragment.
 * A known country notifies countrySelectionListener and pops the back stack to
 * CountrySetupFragment.
 */
package com.allefen.setup;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.config.AppConfig;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.adapters.CountryAdapter;
import com.allefen.util.CountryUtils;
import com.allefen.util.Country;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.CloudHttp;
import com.allefen.navigation.FragmentNavigator;

class CountryItemClickListener implements AdapterView.OnItemClickListener {

    final CountrySetupFragment fragment;
    final CountryAdapter adapter;

    CountryItemClickListener(final CountrySetupFragment fragment, final CountryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DeviceUtils.lockListFocus(fragment.countryList, CountrySetupFragment.TAG, 5000);

        InputMethodManager inputManager =
                (InputMethodManager)
                        fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                fragment.getActivity().getWindow().getDecorView().getWindowToken(),
                0);

        fragment.countryList.setItemChecked(position, true);

        // CountrySetupFragment.onViewStateRestored reads this index back to re-check the same row.
        fragment.arguments.putInt("selected_country", position);
        Country country = adapter.getCountry(position);
        String countryCode = country.getCountryCode();
        CountryCode cc = CountryUtils.parseCountry(countryCode);

        // Computed from the tapped code, before settings are touched, so it does not depend on
        // whether the country changed.
        boolean isChangeToNonEPG = !CountryUtils.isKnownCountry(cc);

        // Re-selecting the stored country leaves preferences, CloudHttp.urlOverride and
        // AppConfig.defaultConfig as they were.
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != cc) {
            // country code changed
            Settings2.set(AppSettings.COUNTRY_ISO_CODE, cc);
            CloudHttp.urlOverride = country.getUrloverride();
            String legacyConfig = DeviceUtils.getLegacyConfig(country);
            // save legacy config setting and country info
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putString("config_legacy", legacyConfig).putString("country", country.getCountryName()).putString("country_ISO", countryCode).apply();
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("country_migrated", true).apply();
            // update the in-memory legacy config
            AppConfig.defaultConfig = legacyConfig;
            Logger2.debug(CountrySetupFragment.TAG, " xxx in countryList.setOnItemClickListener(): " + country);
        }

        if (isChangeToNonEPG) {

            new AnalyticsEvent().setEventId(111)
                    .setContextId(DeviceUtils.getContextId(null))
                    .setCountryCode((cc == null) ? "" : cc.toString())
                    .send();

            // These arguments travel with CountrySelectedRunnable into FinishSetupDialogFragment,
            // where SetupDoneRunnable forwards the flag to DeviceTypeSelectionFragment.
            fragment.arguments.putBoolean("change_to_non_epg_country", true);

            // Posted to the main thread rather than run inline.
            ThreadManager.postMain(CountrySetupFragment.TAG, "control only finish", new CountrySelectedRunnable(this, cc));
        } else {

            new AnalyticsEvent().setEventId(111)
                    .setContextId(111)
                    .setCountryCode(countryCode)
                    .send();
            // The listener is null when no fragment is tagged with ProviderSelectionFragment's
            // class name; then only the back-stack pop happens.
            if (null != fragment.countrySelectionListener) {
                Logger2.debug(CountrySetupFragment.TAG, " xxx SetupMainSelectionFragment.onCountrySelected() in: " + cc.toString());
                fragment.countrySelectionListener.onCountrySelected(fragment.arguments);
            }
            // must set before backStackTo next line
            fragment.allowBackFinish = false;
            FragmentNavigator.popBackStackTo(CountrySetupFragment.class.getName(), fragment.getActivity());
        }
    }
}
