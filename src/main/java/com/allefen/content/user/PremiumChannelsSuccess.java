/*
 * Runs on a non-UI thread with a premium channels response and logs it to analytics. On success it
 * copies the network-to-channels map into a new HashMap, drops networks whose channel list is
 * empty, and passes the map to the AsyncCallback. Otherwise it logs the status code and completes
 * with false.
 */
package com.allefen.content.user;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.PremiumNetworks;
import com.allefen.epg.model.StationChannel;
import com.allefen.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Handles a premium channels response, keeping only networks that have channels.
 */
class PremiumChannelsSuccess implements Runnable {

    final PremiumChannelsCallback premiumCallback;
    final Response response;

    PremiumChannelsSuccess(PremiumChannelsCallback premiumCallback, Response response) {
        this.premiumCallback = premiumCallback;
        this.response = response;
    }

    @Override
    public void run() {
        AnalyticsEvent.logResponse(response, 1);
        if (response.isSuccessful() && response.body() != null) {
            Map<String, List<StationChannel>> channelsFromCloud = ((PremiumNetworks) response.body()).getPremiumChannels();
            Map<String, List<StationChannel>> stationChannelMap = new HashMap<>();
            for (Map.Entry<String, List<StationChannel>> entry : channelsFromCloud.entrySet()) {
                // Example: {A=[c1], B=[]} yields {A=[c1]}. If every network has an empty list, the
                // result is an empty map that is still reported as success.
                if (entry.getValue().size() > 0) {
                    stationChannelMap.put(entry.getKey(), entry.getValue());
                }
            }
            premiumCallback.callback.complete(true, stationChannelMap, null);
        } else {
            Logger2.debug(LineupFilterHelper.logTag, "call to get premium channels not successful, response code=" + response.code());
            premiumCallback.callback.complete(false, null, null);
        }
    }
}
