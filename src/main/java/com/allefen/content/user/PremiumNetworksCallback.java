/*
 * Turns the cloud's premium channel map into a LineupFilter for one provider and lineup pair. Map
 * keys with at least one station channel become candidate networks. filterOutExcluded keeps those
 * the user has not chosen. Resolution, language and source id exclusions are added from
 * LineupFilterHelper. A failed request still produces a filter, only without premium networks, and
 * the listener always receives success true.
 */
package com.allefen.content.user;

import android.text.TextUtils;

import com.allefen.epg.model.LineupFilter;
import com.allefen.epg.model.StationChannel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the lineup filter once the premium channels are known
 */
final class PremiumNetworksCallback extends AsyncCallback<Map<String, List<StationChannel>>> {

    final String providerId;
    final String lineupId;
    final AsyncCallback listener;

    PremiumNetworksCallback(String providerId, String lineupId, AsyncCallback listener) {
        this.providerId = providerId;
        this.lineupId = lineupId;
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, Map<String, List<StationChannel>> response, String errMsg) {

        List<String> premiumSupportedNetworks = null;//supported networks

        if (success) {
            if (response != null) {
                for (String key : response.keySet()) {

                    // Skips empty keys and keys mapped to null or empty lists; for example {A:
                    // [x], B: []} gives candidates [A].
                    if (TextUtils.isEmpty(key) || response.get(key) == null || response.get(key).size() <= 0) {
                        continue;
                    }

                    if (premiumSupportedNetworks == null) {
                        premiumSupportedNetworks = new ArrayList<>();
                    }

                    premiumSupportedNetworks.add(key);
                }
            }
            // Also runs when the response was null; null candidates make filterOutExcluded return
            // null.
            premiumSupportedNetworks = LineupFilterHelper.filterOutExcluded(providerId, lineupId, premiumSupportedNetworks);///can be null

        } else {
            Logger2.debug(LineupFilterHelper.logTag, "cloud call to get premium networks failed, so premium networks filter is null");
        }

        LineupFilter lineupFilter = new LineupFilter(
                null,
                LineupFilterHelper.getOppositeResolutions(providerId, lineupId),//can be null
                LineupFilterHelper.getUnmatchedLanguages(providerId, lineupId),//can be null
                premiumSupportedNetworks,//can be null
                LineupFilterHelper.getSourceIds(providerId, lineupId)//can be null
        );

        if (listener != null) {
            listener.complete(true, lineupFilter, null);
        }
    }
}
