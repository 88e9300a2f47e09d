/*
 * Builds a LineupFilter for a provider and lineup pair from the user's room choices: the
 * resolution opposite to the HD preference, lineup languages the user did not pick (US only), cut
 * channel source ids, and premium networks outside the user's premium channels. buildLineupFilter
 * either completes at once or fetches premium channels from the cloud and lets
 * PremiumNetworksCallback assemble the filter. generateLineupFilterId wraps this with
 * LineupFilterBuildCallback, which requests an id only when skipCloudCallForFilterId finds an
 * exclusion. Two static caches, each guarded by a flag, answer requests directly while that flag
 * is set. The class also converts between Bundle and string maps and holds migration preference
 * keys.
 */
package com.allefen.content.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.DisplayResolution;
import com.allefen.epg.model.LineupFilter;
import com.allefen.epg.model.StationChannel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LineupFilterHelper {

    /**
     * Package-private so the callbacks in this package log under the same tag.
     */
    static final String logTag = LineupFilterHelper.class.getName();

    //state
    /**
     * cached premium channels, returned while premiumChannelsLoaded is true
     */
    private static Map<String, List<StationChannel>> premiumChannelsCache;
    /**
     * cached lineup filter, returned while lineupFilterReady is true
     */
    private static LineupFilter cachedLineupFilter;
    /**
     * While false, getPremiumChannels always issues a cloud request.
     */
    private static boolean premiumChannelsLoaded = false;
    /**
     * While false, generateLineupFilterId always rebuilds the filter.
     */
    private static boolean lineupFilterReady = false;

    //helpers
    static List<String> getOppositeResolutions(String providerId, String lineupId) {
        // An HD preference gives [SD] and an SD preference gives [HD], compared
        // case-insensitively; a null id, a null preference or any other value gives null.
        List<String> oppositeResolutions = null;//aka black list resolutions

        final boolean validParams = providerId != null && lineupId != null;

        if (validParams) {
            /////////////// RESOLUTION ////////////////////////////////////////////////////
            final String resolution = ContentRoomManager.getUser().getHdPref(providerId, lineupId);

            if (resolution != null) {
                if (resolution.equalsIgnoreCase(DisplayResolution.HD.toString())) {
                    oppositeResolutions = Arrays.asList(DisplayResolution.SD.toString());
                } else if (resolution.equalsIgnoreCase(DisplayResolution.SD.toString())) {
                    oppositeResolutions = Arrays.asList(DisplayResolution.HD.toString());
                }
            }
        }

        return oppositeResolutions;
    }

    static List<String> getSourceIds(String providerId, String lineupId) {
        // Collects the non-null cut source ids of the provider's room, but only when a library
        // exists for the lineup. The result is null rather than empty when nothing qualifies. The
        // cut set is looked up by providerId alone.
        List<String> excludeSourceIds = null;

        final boolean validParams = providerId != null && lineupId != null;

        if (validParams) {
            Set<String> cutSourceIds = ContentRoomManager.getUser().getCutChannelSourceIdsForRoom(providerId);
            LiveLibrary currLib = ContentRoomManager.findLibraryByHeadend(lineupId);
            // A missing library for the headend yields null even when cut ids exist.
            if (currLib != null && cutSourceIds != null && !cutSourceIds.isEmpty()) {
                for (String id : cutSourceIds) {
                    if (id != null) {
                        if (excludeSourceIds == null) {
                            excludeSourceIds = new ArrayList<String>();
                        }
                        excludeSourceIds.add(id);
                    }
                }
            }
        }
        return excludeSourceIds;
    }

    static List<String> getUnmatchedLanguages(String providerId, String lineupId) {
        // Example: lineup languages [en, es, und] with user languages [en] give [es]. A non-US
        // country, a missing library or null lineup languages give null.
        List<String> unmatchedLanguages = null; //aka black list languages

        // language is only supported for US
        if (providerId != null && lineupId != null && Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US) {
            LiveLibrary currLib = ContentRoomManager.findLibraryByHeadend(lineupId);

            if (currLib != null) {
                final List<String> lineupLanguages = LiveLibrary.getLanguages(currLib.getLineup());

                if (lineupLanguages != null) {
                    final List<String> userLanguages = ContentRoomManager.getUser().getLanguagesForRoom(providerId, lineupId);

                    // A null user list disables language filtering, while an empty list marks
                    // every lineup language except the three skipped values as unmatched.
                    if (userLanguages != null) {
                        for (String ignore : lineupLanguages) {
                            // Checks the raw value and its lower-case form, so lineup "EN" is
                            // matched by user "en"; "0", "neutral" and "und" are never excluded.
                            if (ignore != null && !"0".equals(ignore) && !"neutral".equalsIgnoreCase(ignore) && !"und".equalsIgnoreCase(ignore)
                                    && !userLanguages.contains(ignore) && !userLanguages.contains(ignore.toLowerCase())) {
                                if (unmatchedLanguages == null) {
                                    unmatchedLanguages = new ArrayList<>();
                                }
                                unmatchedLanguages.add(ignore);
                            }
                        }
                    }
                }
            }

        }

        return unmatchedLanguages;
    }


    /**
     * Returns the given station ids that are not among the user's premium channels. Example:
     * stations [A, B, C] with included [B] give [A, C]. A null included list gives null, so
     * nothing is excluded. An empty included list excludes every given id. Null ids or an empty
     * station list give null.
     */
    static List<String> filterOutExcluded(String providerId, String lineupId, List<String> stationIds) {
        List<String> excluded = null;//aka black list

        final boolean missingParams = providerId == null || lineupId == null || stationIds == null || stationIds.isEmpty();

        if (!missingParams) {

            final List<String> includedIds = ContentRoomManager.getUser().getPremiumChannelsForRoom(providerId, lineupId);

            if (includedIds != null) {
                if (includedIds.isEmpty()) {//everything is excluded
                    // Copies the input into a new list rather than returning the caller's list.
                    excluded = new ArrayList<>(stationIds);
                } else {//determine what are excluded

                    for (String stationId : stationIds) {
                        if (stationId != null && !includedIds.contains(stationId)) {
                            if (excluded == null) {
                                excluded = new ArrayList<>();
                            }
                            excluded.add(stationId);
                        }
                    }
                }
            }
        }

        return excluded;
    }

    /**
     * True when either id is empty, the country is not US, or the user has no premium channel list
     * for the room; filterOutExcluded would return null in that last case, so a cloud request
     * could add no premium exclusion.
     */
    private static boolean shouldSkipPremiumCall(String providerId, String lineupId) {
        return TextUtils.isEmpty(providerId) || TextUtils.isEmpty(lineupId) || Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.US ||
                ContentRoomManager.getUser().getPremiumChannelsForRoom(providerId, lineupId) == null;
    }

    /**
     * Every path completes the listener with success true, whether directly or through
     * PremiumNetworksCallback. A null filter means an id was missing. The listener may be null.
     */
    static void buildLineupFilter(String providerId, String lineupId, final AsyncCallback<LineupFilter> listener) {

        final boolean missingParams = TextUtils.isEmpty(providerId) || TextUtils.isEmpty(lineupId);

        if (missingParams) {
            if (listener != null) {
                listener.complete(true, null, null);
            }
        }
        //skip cloud call if there are no premium channels for the room
        else if (shouldSkipPremiumCall(providerId, lineupId)) {
            Logger2.debug(logTag, "skipPremiumNetworksCloudCallAndSetAsNull since user has no excluded premium channels");
            // The first and fourth arguments stay null here; PremiumNetworksCallback passes
            // premium networks in the fourth position.
            LineupFilter lineupFilter = new LineupFilter(
                    null,
                    getOppositeResolutions(providerId, lineupId),//can be null
                    getUnmatchedLanguages(providerId, lineupId),//can be null
                    null,
                    getSourceIds(providerId, lineupId)//can be null
            );

            if (listener != null) {
                listener.complete(true, lineupFilter, null);
            }
        }
        //cloud call supported networks for premium
        else {
            // PremiumNetworksCallback receives the premium map, builds the filter and completes
            // the listener.
            getPremiumChannels(lineupId, new PremiumNetworksCallback(providerId, lineupId, listener));
        }
    }

    /**
     * returns the cached lineup filter if it is ready,
     * otherwise builds a lineup filter and asks the cloud for its id
     *
     * @param listener
     */
    public static void generateLineupFilterId(String providerId, String lineupId, final AsyncCallback<LineupFilter> listener) {

        Logger2.debug(logTag, "generateAndBuildLineupFilterId is called to get and set a lineupFilter");

        // The cached path calls the listener without a null check, unlike buildLineupFilter, so
        // the listener must be non-null.
        if (lineupFilterReady) {
            listener.complete(true, cachedLineupFilter, null);
        } else {
            // LineupFilterBuildCallback gets the built filter and decides whether a cloud id
            // request follows.
            buildLineupFilter(providerId, lineupId, new LineupFilterBuildCallback(listener));
        }
    }

    /**
     * determine if you should skip calling cloud to create a lineup filter id
     *
     * @param lineupFilter
     * @return
     */
    static boolean skipCloudCallForFilterId(LineupFilter lineupFilter) {
        // Skips when source ids, premium networks and languages are all null or empty, and
        // resolutions are empty or begin with something other than HD or SD. Only the first
        // resolution is checked. A filter holding just [SD] still needs the cloud request, while
        // one holding just a non-HD/SD value does not.
        boolean skipCloudCallToGetLineupFilterId = false;
        if (lineupFilter == null) {
            skipCloudCallToGetLineupFilterId = true;
            Logger2.debug(logTag, "skipCloudCallToGetLineupFilterId is true since lineupFilter == null");
        }
        //if any exclusion exists then call, otherwise no id is needed for the room
        else if ((lineupFilter.getExcludedSourceIds() == null || lineupFilter.getExcludedSourceIds().isEmpty())
                && (lineupFilter.getPremiumNetworks() == null || lineupFilter.getPremiumNetworks().isEmpty())
                && (lineupFilter.getLanguages() == null || lineupFilter.getLanguages().isEmpty())
                && (lineupFilter.getResolutions() == null || lineupFilter.getResolutions().isEmpty()
                || !(DisplayResolution.HD.toString().equalsIgnoreCase(lineupFilter.getResolutions().get(0)) || DisplayResolution.SD.toString().equalsIgnoreCase(lineupFilter.getResolutions().get(0))))) {
            skipCloudCallToGetLineupFilterId = true;
            Logger2.debug(logTag, "skipCloudCallToGetLineupFilterId is true since no exclusion filters are set");
        }

        return skipCloudCallToGetLineupFilterId;
    }

    /**
     * The cloud request is keyed by lineupId and the country code, not by provider. The listener
     * is handed to PremiumChannelsCallback.
     */
    public static void getPremiumChannels(final String lineupId, final AsyncCallback<Map<String, List<StationChannel>>> listener) {

        if (premiumChannelsLoaded) {
            listener.complete(true, premiumChannelsCache, null);
        } else {

            PeelCloud.getLineupResourceClient().getPremiumChannels(
                    lineupId,
                    Settings2.get(AppSettings.COUNTRY_ISO_CODE)
            ).enqueue(new PremiumChannelsCallback(listener));
        }
    }

    /**
     * Copies every non-empty key except "object_type" (case-insensitive) via getString, so values
     * stored under a non-String type come back null. Returns null for a null bundle and also when
     * no key qualifies.
     */
    public static Map<String, String> bundleToMap(Bundle b) {
        if (b != null) {
            Map<String, String> extras = null;
            for (String key : b.keySet()) {
                if (!"object_type".equalsIgnoreCase(key) && !TextUtils.isEmpty(key)) {
                    if (extras == null) {
                        extras = new HashMap<String, String>();
                    }
                    extras.put(key, b.getString(key));
                }
            }
            return extras;
        }
        return null;
    }

    /**
     * Skips null or empty keys and returns null rather than an empty Bundle when none qualify.
     */
    public static Bundle mapToBundle(Map<String, String> extras) {
        if (extras != null) {
            Bundle b = null;
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (b == null) {
                        b = new Bundle();
                    }
                    b.putString(key, extras.get(key));
                }
            }

            return b;
        }
        return null;
    }


    /**
     * preference keys for the lineup filter migration
     */
    public static final String LINEUP_FILTER_MIGRATION_DONE = "LINEUP_FILTER_MIGRATION_DONE";
    /**
     * Joined with '/' and a room id by LineupFilterMigration.getRoomPreferenceKey to form per-room
     * migration flags.
     */
    public static final String LINEUP_FILTER_FOR_ROOM_PREFERENCE_KEY_PREFIX = "LINEUP_FILTER_FOR_ROOM_PREFERENCE_KEY_PREFIX";
    /**
     * Read by LineupFilterMigration.isOldClientNeedingMigration, which treats an unset value as
     * false.
     */
    public static final String IS_OLD_CLIENT_NEEDING_MIGRATION_OF_LINUP_FILTERS_PREFERENCE_KEY = "IS_OLD_CLIENT_NEEDING_MIGRATION_OF_LINUP_FILTERS_PREFERENCE_KEY";

}
