/*
 * Runs after the user cloud sync that SetupPresenter starts when a country is handled outside the
 * default-zip path. It sends analytics event 111 with the country code, then completes the wrapped
 * callback. The sync's own outcome is ignored: the wrapped callback always gets success true, and
 * its result says whether the saved country code is a known country.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;

class ConfigureCountryCallback extends AsyncCallback<Void> {

    final SetupPresenter presenter;
    final CountryCode saveCountry;
    final AsyncCallback callback;
    final Country country;

    ConfigureCountryCallback(final SetupPresenter presenter, final CountryCode saveCountry,
                             final AsyncCallback callback, final Country country) {
        this.presenter = presenter;
        this.saveCountry = saveCountry;
        this.callback = callback;
        this.country = country;
    }

    @Override
    public void complete(boolean success, Void result, String err) {
        // An unknown or null code is reported with the parsed code's text, or an empty string when
        // it is null, and completes with false.
        if (!CountryUtils.isKnownCountry(saveCountry)) {
            new AnalyticsEvent().setEventId(111).setContextId(DeviceUtils.getContextId(null))
                    .setCountryCode(saveCountry == null ? ""
                            : saveCountry.toString()).send();
            callback.complete(true, false, null);
        } else {
            new AnalyticsEvent().setEventId(111)
                    .setContextId(DeviceUtils.getContextId(null))
                    .setCountryCode(country.getCountryCode()).send();
            callback.complete(true, true, null);
        }
    }
}
