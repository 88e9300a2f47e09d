/*
 * Click handler for a tile that hides overlays, sends analytics event 252 with carousel, tile and
 * tab details, and then opens one of two screens. In the RecentlyWatchedChannels carousel it looks
 * up channels with the airing's callsign in the current room and pushes a ScheduleChannelFragment
 * for the first one whose number matches the airing's. If none matches, or in any other carousel,
 * it opens the show card for the program, and it does nothing when the program is null.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.util.DeviceUtils;

import java.util.List;

class ChannelTileClickListener implements View.OnClickListener {
    final ProgramTileAdapter owner;
    /**
     * Tile position, used only in the analytics event.
     */
    final int position;
    final ProgramDetails program;
    final ProgramAiring airing;

    ChannelTileClickListener(ProgramTileAdapter programTileAdapter, int pos, ProgramDetails programDetails, ProgramAiring programAiring) {
        this.owner = programTileAdapter;
        this.position = pos;
        this.program = programDetails;
        this.airing = programAiring;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.hideOverlays();

        // Episode and show ids go out as null when the program is null.
        new AnalyticsEvent()
            .setEventId(252)
            .setContextId(this.owner.sourceContextId)
            .setCarousel(this.owner.title)
            .setCarouselId(String.valueOf(this.owner.groupId))
            .setTilePosition(position)
            .setEpisodeId(program == null ? null : program.getId())
            .setShowId(program == null ? null : program.getParentId())
            .setTabId(this.owner.tabId)
            .setTabId(this.owner.tabName)
            .setTabOrder(this.owner.tabOrder)
            .setCarouselOrder(this.owner.row)
            .setTrigger("tile view")
            .send();

        if (this.owner.groupId.equals("RecentlyWatchedChannels")) {
            // Requires the airing and its schedule to be non-null; the callsign can match several
            // channels, so the channel number decides.
            List<com.allefen.epg.model.client.Channel> channels = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getChannelsByCallsign(airing.getSchedule().getCallsign());

            boolean wasAbleToHandle = false;
            if (channels != null && channels.size() > 0) {
                for (com.allefen.epg.model.client.Channel ch : channels) {
                    if (ch.getChannelNumber().equals(airing.getSchedule().getChannelNumber())) {

                        wasAbleToHandle = true;

                        //open channel browser card
                        Bundle args = new Bundle();
                        // Display name joins alias and name, so alias "HD" and name "News" become
                        // "HD - News".
                        String channelName = ch.getAlias() + " - " + ch.getName();
                        args.putString("sourceId", ch.getSourceId());
                        args.putString("channelNumber", ch.getChannelNumber());
                        args.putString("name", channelName);

                        FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity, ScheduleChannelFragment.class.getName(), args);

                        // Stops at the first match, so only one fragment is pushed.
                        break;
                    }

                }
            }

            // Falls back to the show card when no channel matched or the room returned no
            // channels.
            if (!wasAbleToHandle && program != null) {
                ListingUtils.openShowCard(program.getParentId(), program.getId(), false, null, null, this.owner.isStreaming, this.owner.groupId, this.owner.ribbonTitle);
            }

        } else {
            if (program != null) {
                ListingUtils.openShowCard(program.getParentId(), program.getId(), false, null, null, this.owner.isStreaming, this.owner.groupId, this.owner.ribbonTitle);
            }
        }
    }
}
