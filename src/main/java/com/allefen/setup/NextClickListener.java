/*
 * Handles the Next button on the provider list. It copies the chosen provider into the fragment's
 * args, works out a location from the zip code or the region, sends two analytics events, then
 * pushes the setup screen with the enriched args. Nothing happens unless a provider has been
 * picked and a location can be worked out.
 */
package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.common.CountryCode;
import com.allefen.control.ControlManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class NextClickListener implements View.OnClickListener {
    final ReportMissingProviderFragment fragment;
    NextClickListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {

        if (fragment.selectedProvider != null) {
            fragment.args.putBundle("provider", fragment.selectedProvider);

            String location;
            boolean useZip;
            // A non-empty zip code wins; otherwise the subregion is used, falling back to the
            // region. For example, an empty zip, region "A" and a null subregion give location "A"
            // with useZip false.
            if (TextUtils.isEmpty(fragment.zipCode)) {
                useZip = false;
                location = (fragment.subregion != null) ? fragment.subregion : fragment.region;
            } else {
                useZip = true;
                location = fragment.zipCode;
            }

            if (location != null) {
                // Uses the current room's position, or 1 when no room is active.
                int roomId = ControlManager.instance.getCurrentRoom() != null?ControlManager.instance.getCurrentRoom().getData().getPosition():1;
                CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
                // Event 114 records the provider choice, using the context id from args, the room,
                // the provider bundle and the saved country.
                AnalyticsEvent event = new AnalyticsEvent().setEventId(114)
                        .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                        .setRoomId(String.valueOf(roomId))
                        .setProviderId(fragment.selectedProvider.getString("id"))
                        .setProviderId(fragment.selectedProvider.getString("boxtype"))
                        .setCountryCode(countryCode.toString());

                // In top-curated mode, satellite providers are also tagged with a screen name.
                if(DeviceUtils.isTopCuratedEnabled() && fragment.selectedProvider.getString("boxtype").equalsIgnoreCase("satellite")){
                    event.setScreen("TopCuratedProviders");
                }

                // Reports only the location source actually used: the postal code, or the region
                // plus subregion.
                if (useZip)
                    event.setPostalCode(fragment.zipCode);
                else {
                    event.setRegion(fragment.region);
                    event.setSubregion(fragment.subregion);
                }

                event.send();

                // A second event, 117, marks the provider selection screen for the same context.
                new AnalyticsEvent().setEventId(117)
                        .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                        .setScreen("provider selection")
                        .send();

                // The provider bundle placed in args above is changed in place, so these values
                // travel with args to the setup screen. Any exception is only logged, and
                // navigation still goes ahead.
                try{
                    fragment.args.getBundle("provider").putString("location", location);
                    // Falls back to US when no country code is saved.
                    Country country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
                    // Countries whose providers are keyed by region store a region path in both
                    // postalCode and location. Region "A" with subregion "B" gives "A/B", and
                    // region "A" alone gives "A". Other countries store the zip code, which may be
                    // null.
                    if(country != null && ("region".equalsIgnoreCase(country.getProvidersSupportType()) || "subregion".equalsIgnoreCase(country.getProvidersSupportType()))){
                        String regionStr = new StringBuilder(fragment.region)
                                .append(TextUtils.isEmpty(fragment.subregion)?"":("/"+fragment.subregion)).toString();
                        fragment.args.getBundle("provider").putString("postalCode", regionStr);
                        fragment.args.getBundle("provider").putString("location", regionStr);
                    }else{
                        fragment.args.getBundle("provider").putString("postalCode", fragment.zipCode);
                    }
                }catch(Exception e){
                    Logger2.error(fragment.tag, fragment.tag, e);
                }
                Logger2.debug(fragment.tag, "\n\n whats in bundle for disambiugation \n\n");
                DeviceUtils.logBundle(fragment.args);

                // The setup fragment receives the same args bundle, which now holds the provider
                // and its location.
                FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), SetupFragment.class.getName(), fragment.args);
            }
        }
    }
}
