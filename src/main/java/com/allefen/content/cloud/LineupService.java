/*
 * Builds lineup URLs from the server base URL in settings and hands each request to ThreadManager
 * as a task. That task's callback feeds the reply back here. Lineups found by zip, by region and
 * through popular providers all pass through parseLineups, which turns the JSON into Bundles
 * tagged with a country and completes the caller's AsyncCallback with a Bundle array. Region and
 * subregion lookups are parsed by their own callbacks and return lists of code and region pairs
 * instead.
 */
package com.allefen.content.cloud;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.allefen.common.CountryCode;
import com.allefen.content.model.Lineup;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.json.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the service to access the lineup api in cloud
 */

public class LineupService {

    /**
     * Used as the ThreadManager task tag and as the log tag here and in the region and subregion
     * callbacks.
     */
    static final String TAG = LineupService.class.getName();

    /**
     * fetch the lineups by zip
     */
    public static void fetchLineupByZip(String zip, String country, AsyncCallback callback) {
        // Only plain spaces are removed, so a zip such as "94 103" becomes "94103"; other
        // whitespace is kept.
        String trimmedZip = zip.replaceAll(" ", "");
        // The US flag is joined with "&" because a country that matches US is never null and has
        // already added "?country=". Example: zip "94103" with country "us" gives base +
        // "/epg/schedules/lineups/94103?country=us&filter=true", country "CA" gives
        // "...?country=CA", and a null country adds no query.
        String url = String.format("%s/epg/schedules/lineups/%s", Settings2.get(AppSettings.SERVER_ENV).getUrl(), trimmedZip) +
                (country == null ? "" : ("?country=" + country)) + (CountryCode.US.toString().equalsIgnoreCase(country) ? (country == null ? "?filter=true" : "&filter=true") : "");
        // In test mode with a callback, no request is made and the built URL is handed back as the
        // result; without a callback the request is submitted even in test mode.
        if (Settings2.isSet(AppSettings.TEST_MODE) && callback != null)
            callback.complete(true, url, null);
        else
            ThreadManager.submitTask(TAG, "get lineup by zip", new ZipLineupTask(url, callback, country));
    }

    /**
     * parse the lineups for given country, optionally dropping the satellite lineups
     */
    public static void parseLineups(String region, String json, boolean excludeSatellite, AsyncCallback callback) {
        Logger2.debug(TAG, "### in parseLineups");
        try {
            // The reply must be an object whose "lineup" member is an array; a parse error, a
            // missing member or a null json ends in the catch, which completes with false and the
            // exception message.
            JsonObject parser = GsonProvider.getGson().fromJson(json, JsonObject.class);
            // LineupListType supplies the generic list type passed to Gson so the elements are
            // built as Lineup objects.
            Type fooType = new LineupListType().getType();
            List<Lineup> lineups = GsonProvider.getGson().fromJson(parser.getAsJsonArray("lineup"), fooType);

            ArrayList<Bundle> selectedLineups = new ArrayList<>();
            for (Lineup lineup : lineups) {
                // Satellite lineups are recognised by the "boxtype" value of their bundle,
                // compared ignoring case.
                if (excludeSatellite && lineup.toBundle().getString("boxtype").equalsIgnoreCase("satellite"))
                    continue;

                Bundle bundle = lineup.toBundle();
                // Each bundle is tagged under "country" with the region argument, which the
                // callers fill with their task's country.
                bundle.putString("country", region);
                selectedLineups.add(bundle);
            }
            // The array keeps the reply's order; an empty lineup array still succeeds with a
            // zero-length array.
            callback.complete(true, selectedLineups.toArray(new Bundle[selectedLineups.size()]), null);
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
            callback.complete(false, null, e.getMessage());
        }
    }

    public static void fetchRegions(String country, AsyncCallback callback) {
        ThreadManager.submitTask(TAG, "get regions by country: " + country, new RegionsTask(country, callback));
    }

    public static void fetchSubregions(String region, String country, AsyncCallback callback) {
        ThreadManager.submitTask(TAG, "get subregions by region: " + region + " country: " + country, new SubregionsTask(region, country, callback));
    }

    public static void fetchLineupsByRegion(String subregion, String region, String country, AsyncCallback callback) {
        // The task's constructor takes region before subregion, the reverse of this method's
        // parameter order.
        ThreadManager.submitTask(TAG, "get lineup by zip", new LineupsByRegionTask(region, country, subregion, callback));
    }

    public static void fetchPopularProviders(String country, AsyncCallback callback) {
        ThreadManager.submitTask(TAG, "get popular providers", new PopularProvidersTask(country, callback));
    }

    /**
     * provides the background image url for the input dialog depending on screen density
     * @param is_tablet is it running on tablet
     */
    public static String getBackgroundUrl(boolean is_tablet) {
        String url;
        if (is_tablet) {
            // tablet should use smaller mdpi graphics
            url = Settings2.get(AppSettings.IMAGE_URL) + "/android_images/tv/input_dialog_bg_cover_mdpi.png";
        } else {
            url = Settings2.get(AppSettings.IMAGE_URL) + "/android_images/tv/input_dialog_bg_cover_xxhdpi.png";
        }
        return url;
    }
}
