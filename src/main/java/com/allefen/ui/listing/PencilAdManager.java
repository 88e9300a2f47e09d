/*
 * Hands out one native pencil-ad container per list item id and keeps the matching PencilAdView in
 * a map, so later requests for that id reuse it. The first request for an id creates the view and,
 * outside test mode, starts its waterfall and ad loads; later requests only return the container.
 * The spacing between ads comes from a constructor value that a positive preference can override.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.allefen.ad.AdUnitType;
import com.allefen.ads.AdType;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class PencilAdManager {
    static final String TAG = PencilAdManager.class.getName();

    private Context context;
    private String contentId, configPrefix;
    private int adPosition, ribbonsInBetween;
    /**
     * Keyed by item id; this class never removes entries, so each view lives as long as the
     * manager.
     */
    private Map<Long, PencilAdView> pencilAdViews = new HashMap<>();

    public PencilAdManager(Context context, String contentId, String configPrefix, int adPosition, int frequency) {
        this.context = context;
        this.contentId = contentId;
        this.configPrefix = configPrefix;
        this.adPosition = adPosition;
        this.ribbonsInBetween = frequency;

        loadRibbonsInBetween();
    }

    /**
     * Reads configPrefix + '_ribbonsinbetween', and only a positive value replaces the current
     * spacing. Example: frequency 4 with a stored 6 gives 6; with no stored value it stays 4.
     */
    public void loadRibbonsInBetween() {
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
        int ribbonsInBetween = defaults.getInt(configPrefix + "_ribbonsinbetween", 0);

        if (ribbonsInBetween > 0) {
            this.ribbonsInBetween = ribbonsInBetween;
        }
    }

    public int getRibbonsInBetween() {
        return ribbonsInBetween;
    }

    public LinearLayout getNativeAdContainer(long id) {
        Logger2.verbose(TAG, "getNativeAdContainer: item id: " + id);

        LinearLayout container;

        // -- check to see if this object is already associated with the corresponding ribbon item, create and assign otherwise
        if (pencilAdViews.containsKey(id)) {
            container = pencilAdViews.get(id).startWaterfall();
        } else {
            final PencilAdView pencilAdView = new PencilAdView(context, AdType.PENCIL, id);
            pencilAdViews.put(id, pencilAdView);

            // In test mode no load starts, yet the empty container is still cached and returned.
            if (!Settings2.isSet(AppSettings.TEST_MODE)) {
                pencilAdView.loadWaterfall(configPrefix, AdUnitType.PENCIL, Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                        new AdWaterfallCallback(PencilAdManager.this));
                pencilAdView.loadAd(pencilAdView.startWaterfall(),
                        contentId, configPrefix,
                        adPosition, false, null,
                        new PencilAdLoadCallback(PencilAdManager.this));
            }

            container = pencilAdView.startWaterfall();
        }
        return container;
    }

    /**
     * An id never passed to getNativeAdContainer is only logged.
     */
    public void pauseAd(long id) {
        if (pencilAdViews.containsKey(id)) {
            Logger2.verbose(TAG, "id: " + id + " pencil ad manager calling pause ad here...");
            pencilAdViews.get(id).pauseAd();
        } else {
            Logger2.verbose(TAG, "id: " + id + " has no corresponding pencil ad manager");
        }
    }
}
