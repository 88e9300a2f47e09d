package com.allefen.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.gson.JsonElement;
import com.allefen.ad.AdProvider;
import com.allefen.ad.AdWaterfall;
import com.allefen.ad.CustomTag;
import com.allefen.common.CountryCode;
import com.allefen.config.AppConstants;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AbTestManager;
import com.allefen.util.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A collection of utility methods useful in building of ad request objects.
 */
public class AdRequestUtils {
    private static final String TAG = AdRequestUtils.class.getName();

    /**
     * Lists the provider types of the provided waterfall's ad providers, separated by commas.
     * @param waterfall an ad waterfall whose ad providers we wish to describe
     * @return Ad providers in string form
     */
    public static String describeProviders(AdWaterfall waterfall) {
        // Null waterfall or provider list gives an empty string. Two providers give "X, Y", with
        // no trailing separator.
        StringBuilder builder = new StringBuilder();
        if (waterfall != null && waterfall.getAdProviders() != null) {
            boolean first = true;
            for (AdProvider provider : waterfall.getAdProviders()) {
                if (first) {
                    first = false;
                } else {
                    builder.append(", ");
                }
                builder.append(provider.getProviderType());
            }
        }
        return builder.toString();
    }

    /**
     * Build provide request targeting information
     * @param library live library providing MSO and box type
     * @param environment devices; the brand of the first TV is used
     * @param appVersion app version
     * @param segments targeting segments
     * @param customTags additional key/value tags
     * @return HashMap of targeting key/values
     */
    public static HashMap<String, String> buildTargeting(LiveLibrary library,
                                                         List<Device2> environment,
                                                         String appVersion,
                                                         List<Integer> segments,
                                                         List<CustomTag> customTags) {

        // A key is only added when its input is non-empty, so a missing value leaves the key out
        // instead of adding it empty.
        HashMap<String, String> targets = new HashMap<String, String>();

        if (library != null) {
            String mso = library.getMso();
            if (mso != null && !mso.isEmpty()) {
                targets.put("provider", sanitizeTargetValue(mso));
            }

            String boxType = library.getBoxtype();
            if (boxType != null && !boxType.isEmpty()) {
                targets.put("box_type", sanitizeTargetValue(boxType));
            }
        }

        if (environment != null) {
            // add additional ADSpot Targeting
            String tvBrand = null;
            // Only the first device with category 1 counts; any later ones are ignored.
            for(Device2 dvc : environment){
                if(dvc.getCategory() == 1) {
                    tvBrand = dvc.getBrand();
                    break;
                }
            }
            if(tvBrand != null && !tvBrand.isEmpty()) {
                targets.put("tv_brand", sanitizeTargetValue(tvBrand));
            }
        }

        if (appVersion != null && !appVersion.isEmpty()) {
            // add additional ADSpot Targeting
            targets.put("app_ver", sanitizeTargetValue(appVersion));
        }

        if(segments != null && segments.size() > 0) {
            StringBuilder segmentsStr = new StringBuilder();
            for (Integer segmentId : segments) {
                segmentsStr.append(segmentId).append(",");
            }
            // The size check above guarantees a trailing comma to remove. Segments [3, 7] give
            // "3,7".
            segmentsStr.deleteCharAt(segmentsStr.length() -1);
            targets.put("peelsegments", segmentsStr.toString());
        }

        if(customTags != null && customTags.size() > 0) {

            // Custom tags go in last and unsanitized, so a tag with a key such as "provider"
            // overwrites the value set above.
            for(CustomTag tag : customTags) {
                targets.put(tag.getKey(), tag.getValue());
            }
        }

        return targets;

    }

    /**
     * Builds a DFP/GAM ad request with custom targeting parameters and the location associated with the provided latitude and longitude.
     * The targeting entries are removed from the supplied map.
     * @param targetings key/value custom targeting
     * @param latLng "latitude,longitude" string
     * @param pubId publisher provider id
     * @return DFP/GAM ad request object
     */
    public static PublisherAdRequest buildPublisherRequest(final Map<String, String> targetings, String latLng, String pubId) {
        final PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

        // Each entry is removed as it is copied, so the caller's map is empty afterwards. An
        // unmodifiable map throws here, outside the try, and the exception reaches the caller.
        Iterator<Map.Entry<String, String>> iterator = targetings.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            builder.addCustomTargeting(entry.getKey(), entry.getValue());
            iterator.remove();
        }

        // Malformed coordinates throw NumberFormatException, which is caught here. pubId is then
        // skipped as well, because it is set after the location.
        try {
            if (!TextUtils.isEmpty(latLng)) {
                String[] points = latLng.split(",");
                // Exactly two parts are required. "12.5,-3.1" sets a location; any other shape
                // sends none.
                if (points.length == 2) {
                    Location location = new Location("");
                    location.setLatitude(Double.parseDouble(points[0]));
                    location.setLongitude(Double.parseDouble(points[1]));
                    // Accuracy is fixed at 100 metres whatever the source of the coordinates.
                    location.setAccuracy(100);

                    Logger2.debug(TAG, "latitude : " + location.getLatitude() + ", longitude : " + location.getLongitude());
                    builder.setLocation(location);
                }
            }

            if (!TextUtils.isEmpty(pubId)) {
                builder.setPublisherProvidedId(pubId);
            }
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }

        return builder.build();
    }

    /**
     * Keeps letters, digits, whitespace, colon, dot and hyphen. "Brand (X)" becomes "Brand X".
     */
    private static String sanitizeTargetValue(String value) {
        return value.replaceAll("[^a-zA-Z\\d\\s:.-]", "");
    }

    /**
     * Generates a random cache buster value and substitutes into the supplied url.
     * @param urlFormat the url containing the <code>_CACHEBUSTER_</code> substring.
     * @return the url with the substring replaced.  If the inbound url did not contain that substring, it is returned
     * unchanged.
     */
    public static String replaceCacheBuster(String urlFormat) {
        if (!TextUtils.isEmpty(urlFormat) && urlFormat.contains("_CACHEBUSTER_")) {
            long min = 1111111L;
            long max = 9999999L;
            // Value lies in [1111111, 9999999), so it always has seven digits. Every occurrence is
            // replaced with the same value.
            long cacheBuster = min + (long) (((double) (max - min)) * (new Random()).nextDouble());
            return urlFormat.replaceAll("_CACHEBUSTER_", Long.toString(cacheBuster));
        }

        return urlFormat;
    }

    /**
     * Returns null when the AB test has no value or the value is not an int.
     */
    public static Integer getWaterfallCellId() {

        // retrieve Waterfall information from ABTestManager
        JsonElement extras = AbTestManager.getExtraValue("waterfallCellId");
        if (extras != null) {
            try {
                return extras.getAsInt();
            } catch (Exception e) {
                Logger2.error(TAG, TAG, e );
            }
        }

        return null;
    }

    /**
     * Checks whether the next interstitial is allowed and if so initiates loading of a full ad.
     *
     */
    public static void showInterstitialIfAllowed() {
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.CN) {
            // The flag is set before the broadcast, so repeated calls do not request a second full
            // ad while it stays true.
            if (!Settings2.getOrDefault(AppConstants.FULL_AD_LOADING, false)) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
                long nextTime = preferences.getLong("next_allowed_interstitial_time", 0);

                // A stored time of 0 or less, which includes no stored value, allows loading at
                // once.
                if (nextTime <= 0 || System.currentTimeMillis() >= nextTime) {
                    // only load when controls are set up
                    if (ControlManager.hasControls()) {
                        Settings2.set(AppConstants.FULL_AD_LOADING, true);
                        android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(new Intent("load_full_ad"));
                    }
                }
            }
        }
    }

    /**
     * Sets the earliest time at which the next interstitial may be loaded.
     *
     * @param seconds the number of seconds to wait before allowing a full ad to be loaded.
     */
    public static void setNextInterstitialDelay(int seconds) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
        // 1000L makes the product a long. An int product would overflow above 2147483 seconds.
        // Negative seconds store a past time, so loading is allowed at once.
        long nextTime = System.currentTimeMillis() + (seconds * 1000L);
        preferences.edit().putLong("next_allowed_interstitial_time", nextTime).apply();
    }
}
