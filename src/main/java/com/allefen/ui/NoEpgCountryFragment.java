/*
 * Screen shown when the country has no EPG. US users never see it: onCreateView returns no view,
 * and setArgs sends an EPG analytics event and opens the setup activity directly. Other countries
 * get no_epg_country_layout, whose epg_guide view, if present, opens setup through
 * EpgGuideClickListener.
 */
package com.allefen.ui;

import com.allefen.common.CountryCode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CountryUtils;

public class NoEpgCountryFragment extends BaseFragment2 {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isUS = Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US;
        return isUS ? null : inflater.inflate(LayoutResources.no_epg_country_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // getView is null for US users because onCreateView returned null, so no listener is
        // attached.
        if(view != null) {
            View accessoriesView = view.findViewById(ViewIds.epg_guide);
            if (accessoriesView != null) {
                accessoriesView.setOnClickListener(new EpgGuideClickListener(this));
            }
        }
    }

    @Override
    public void setArgs(Bundle args) {
        boolean isUS = Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US;
        if(isUS) {
            new AnalyticsEvent()
                    .setEventId(110)
                    .setContextId(111)
                    .setSource("MANUAL")
                    .setDisplayName("STREAMINGFIRST")
                    .setType("EPG")
                    .send();
            // The null bundle here, unlike the one EpgGuideClickListener builds, passes no room or
            // parent screen to setup.
            AppNavigator.startSetupActivity(true, null);
        }
    }
}
