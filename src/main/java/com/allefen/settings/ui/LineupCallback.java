/*
 * Receives the full station lineup from a Retrofit call and turns it into Channel objects with cut
 * flags applied. Stations that ContentRoomManager cannot convert are dropped. The rest are marked
 * cut by comparing them with the library's own lineup and then with the room's stored cut source
 * ids, and the result is handed to LineupRefreshTask through ThreadManager.postMain. An
 * unsuccessful response or null body is passed to AnalyticsEvent.logResponse but otherwise
 * ignored, and a failure is only logged, so in both cases no refresh is posted.
 */
package com.allefen.settings.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.StationChannel;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LineupCallback implements Callback<List<StationChannel>> {
    final ChannelSettingsFragment fragment;

    LineupCallback(ChannelSettingsFragment channelSettingsFragment) {
        this.fragment = channelSettingsFragment;
    }

    public void onResponse(Call<List<StationChannel>> call, Response<List<StationChannel>> response) {
        AnalyticsEvent.logResponse(response, 5);
        if (response.isSuccessful() && response.body() != null) {
            List<StationChannel> channelList = response.body();
            List unFilteredLineup = new ArrayList();
            for (StationChannel s : channelList) {
                Channel channel = ContentRoomManager.toChannel(s, this.fragment.library.getId());
                if (channel != null) {
                    unFilteredLineup.add(channel);
                }
            }
            Logger2.debug(ChannelSettingsFragment.TAG, "ChannelListFragment.update() ...unFilteredLineup.size()=" + unFilteredLineup.size() + " filteredLibrary.getLineup().size()=" + this.fragment.library.getLineup().size());
            // The list returned by markCutChannels is the one every later step edits and posts.
            List<Channel> markedLineup = ChannelSettingsFragment.markCutChannels(unFilteredLineup, this.fragment.library.getLineup());
            Set mappedChannels = ContentRoomManager.getUser().getCutChannelSourceIdsForRoom(this.fragment.room.getId());
            // Channels whose source id appears among the room's cut source ids are also marked
            // cut. Channels already cut, or without a source id, are left unchanged.
            if (!(mappedChannels == null || mappedChannels.isEmpty())) {
                for (Channel channel : markedLineup) {
                    if (!(channel == null || channel.isCut() || channel.getSourceId() == null || !mappedChannels.contains(channel.getSourceId()))) {
                        channel.setCut(true);
                    }
                }
            }
            // The refresh is posted to the main thread, carrying this callback and the marked
            // lineup.
            ThreadManager.postMain(ChannelSettingsFragment.TAG, "refresh channels", new LineupRefreshTask(this, markedLineup));
        }
    }

    public void onFailure(Call<List<StationChannel>> call, Throwable t) {
        Logger2.error(ChannelSettingsFragment.TAG, "cloud call to get whole un-filtered lineup failed", t);
    }
}
