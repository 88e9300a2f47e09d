/*
 * Applies the premium networks response to the fragment, keeping only networks that have at least
 * one station. When no selection was stored yet, it seeds the room's stored selection with all of
 * them. It rebuilds availableDefinitions and channelItems together, so grid position n matches
 * definition n. An unsuccessful response or null body hides the section only if no items were
 * loaded before; a successful response with no non-empty networks always hides it; otherwise a new
 * grid adapter is built and the section is shown.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.PremiumNetworks;
import com.allefen.epg.model.StationChannel;
import com.allefen.ui.ChannelGridAdapter;
import com.allefen.ui.model.ChannelItem;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

class PremiumChannelsResponseTask implements Runnable {
    final PremiumChannelsFetcher owner;
    final Response response;

    PremiumChannelsResponseTask(PremiumChannelsFetcher premiumChannelsFetcher, Response response) {
        this.owner = premiumChannelsFetcher;
        this.response = response;
    }

    public void run() {
        AnalyticsEvent.logResponse(this.response, 5);
        if (!this.response.isSuccessful() || this.response.body() == null) {
            Logger2.debug(ChannelSettingsFragment.TAG, "call to get premium channels not successful, response code=" + this.response.code());
            if (this.owner.fragment.channelItems.isEmpty()) {
                this.owner.premiumChannelsView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        Map<String, List<StationChannel>> premiumChannelsMap = ((PremiumNetworks) this.response.body()).getPremiumChannels();
        // The map is rebuilt from scratch, so networks from an earlier response do not carry over,
        // and networks with empty station lists are skipped.
        this.owner.fragment.stationChannelsByLang = new HashMap();
        for (Map.Entry<String, List<StationChannel>> entry : premiumChannelsMap.entrySet()) {
            if (((List) entry.getValue()).size() > 0) {
                this.owner.fragment.stationChannelsByLang.put(entry.getKey(), entry.getValue());
            }
        }
        Logger2.debug(ChannelSettingsFragment.TAG, "from cloud api, premiumChannelsMap.keySet()=" + this.owner.fragment.stationChannelsByLang.keySet().toString());
        // Defaults apply only when the user has no stored premium list for this room and library.
        // For example, a first load with networks A and B stores and selects both.
        if (ContentRoomManager.getUser().getPremiumChannelsForRoom(this.owner.fragment.room.getId(), this.owner.fragment.library.getId()) == null && !this.owner.fragment.stationChannelsByLang.keySet().isEmpty()) {
            ContentRoomManager.getUser().setPremiumChannelsForRoom(this.owner.fragment.room.getId(), this.owner.fragment.library.getId(), new ArrayList(this.owner.fragment.stationChannelsByLang.keySet()));
            this.owner.fragment.selectedChannelPackages = new HashSet(this.owner.fragment.stationChannelsByLang.keySet());
        }
        this.owner.fragment.availableDefinitions.clear();
        this.owner.fragment.channelItems = new ArrayList();
        // The keys come from a HashMap, so their order is not fixed between responses. Both lists
        // are filled in the same loop, so they stay index-aligned.
        for (String def : this.owner.fragment.stationChannelsByLang.keySet()) {
            this.owner.fragment.availableDefinitions.add(def);
            this.owner.fragment.channelItems.add(new ChannelItem(def, null, this.owner.fragment.selectedChannelPackages.contains(def)));
        }
        if (this.owner.fragment.channelItems.isEmpty()) {
            this.owner.premiumChannelsView.setVisibility(View.GONE);
            return;
        }
        this.owner.fragment.channelGridAdapter = new ChannelGridAdapter(this.owner.fragment.context, -1, this.owner.fragment.channelItems);
        this.owner.fragment.channelGrid.setAdapter(this.owner.fragment.channelGridAdapter);
        this.owner.premiumChannelsView.setVisibility(View.VISIBLE);
    }
}
