/*
 * Starts device registration only when no push registration id is stored. It maps the "rom_region"
 * extra to a regional prefix using the loaded country list, then submits a PingTask to
 * ThreadManager, which sends analytics, registers and sends a device report. When a registration
 * id already exists, or the country list is null, nothing is submitted.
 */
package com.allefen.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.allefen.common.CountryCode;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.GcmRegistrar;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

public class PingService extends IntentService {

    private final static String LOG_TAG = PingService.class.getName();

    /**
     * Reset to null at the start of each handled intent, so a prefix from an earlier run never
     * carries over.
     */
    private String regionPrefix;


    public PingService() {
        super("Ping Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.debug(LOG_TAG, "onHandleIntent...");
        if (GcmRegistrar.getRegistrationId(getApplicationContext()).length() == 0) {
            String region = intent.getStringExtra("rom_region");

            List<Country> countryList = CountryUtils.loadCountries();

            regionPrefix = null;

            // determine the country code prefix
            if (countryList != null) {
                // The first country whose code matches the region, ignoring case, and whose
                // endpoint is one of the five known names sets the prefix; for example, endpoint
                // "asia" gives "AS". A matching country with any other endpoint does not stop the
                // search.
                for (Country c : countryList) {
                    if (region.equalsIgnoreCase(c.getCountryCode())) {

                        String continent = c.getEndpoint();

                        if (continent.equalsIgnoreCase("europe")) {
                            regionPrefix = "EU";
                            break;
                        } else if (continent.equalsIgnoreCase("asia")) {
                            regionPrefix = "AS";
                            break;
                        } else if (continent.equalsIgnoreCase("latin")) {
                            regionPrefix = "LA";
                            break;
                        } else if (continent.equalsIgnoreCase("bramex")) {
                            regionPrefix = "BM";
                            break;
                        } else if (continent.equalsIgnoreCase("usa")) {
                            regionPrefix = "US";
                            break;
                        }
                    }
                }

                Logger2.debug(LOG_TAG, "\n\n found region_prefix: " + regionPrefix);

                // When no country matches, the prefix falls back to CountryCode.XX.
                if (regionPrefix == null) {
                    regionPrefix = CountryCode.XX.toString();
                }
                ThreadManager.submitTask(PingService.class.getName(), "", new PingTask(this, this));
            }
        }
    }
}
