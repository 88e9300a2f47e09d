/*
 * Runs on the main thread for countries CountryUtils does not know. It sends analytics event 111
 * with the country code, or an empty string when none parsed. It marks "from_country_selection" in
 * the country fragment's arguments and pushes FinishSetupDialogFragment with those same arguments.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.DeviceUtils;

class CountrySelectedRunnable implements Runnable {

    final CountryItemClickListener countryItemClickListener;
    final CountryCode selectedCountry;

    CountrySelectedRunnable(final CountryItemClickListener countryItemClickListener, final CountryCode selectedCountry) {
        this.countryItemClickListener = countryItemClickListener;
        this.selectedCountry = selectedCountry;
    }

    @Override
    public void run() {
        new AnalyticsEvent().setEventId(111)
                .setContextId(DeviceUtils.getContextId(null))
                .setCountryCode((selectedCountry == null) ? "" : selectedCountry.toString())
                .send();

        // SetupDoneRunnable reads this flag and forwards it to DeviceTypeSelectionFragment.
        countryItemClickListener.fragment.arguments.putBoolean("from_country_selection", true);

        FragmentNavigator.addFragmentToBackStackDefault(countryItemClickListener.fragment.getActivity(), FinishSetupDialogFragment.class.getName(), countryItemClickListener.fragment.arguments);
    }
}
