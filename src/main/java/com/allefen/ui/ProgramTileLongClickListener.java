/*
 * Long-press handler for a program tile bound by TileBindRunnable. For live tiles it sends event
 * 252 and, like ChannelTileClickListener, opens the schedule fragment for a matching channel in
 * RecentlyWatchedChannels or the show card otherwise. For streaming tiles in ContinueWatching it
 * builds a bundle describing the tapped program's ribbon, sends event 255 and starts
 * ContentWallActivity. Streaming tiles in other carousels get no action, and every long press
 * returns true.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.TabContentType;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.main.BaseActivity;
import com.allefen.main.ContentWallActivity;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.DeviceUtils;
import com.allefen.util.json.GsonProvider;

import java.util.List;

class ProgramTileLongClickListener implements View.OnLongClickListener {
    final TileBindRunnable outer;
    final ProgramDetails program;

    ProgramTileLongClickListener(TileBindRunnable tileBindRunnable, ProgramDetails programDetails) {
        this.outer = tileBindRunnable;
        this.program = programDetails;
    }

    @Override
    public boolean onLongClick(View view) {
        DeviceUtils.hideOverlays();

        if (!outer.owner.isStreaming) {
            new AnalyticsEvent()
                .setEventId(252)
                .setContextId(outer.owner.sourceContextId)
                .setCarousel(outer.owner.title)
                .setCarouselId(String.valueOf(outer.owner.groupId))
                .setTilePosition(outer.position)
                .setEpisodeId(program == null ? null : program.getId())
                .setShowId(program == null ? null : program.getParentId())
                .setTabId(outer.owner.tabId)
                .setName(outer.owner.tabName)
                .setTabOrder(outer.owner.tabOrder)
                .setCarouselOrder(outer.owner.row)
                .setScreen("tile view")
                .send();

            if (outer.owner.groupId.equals("RecentlyWatchedChannels")) {
                // Requires the bound airing and its schedule; channels sharing the callsign are
                // told apart by channel number.
                List<com.allefen.epg.model.client.Channel> channels = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getChannelsByCallsign(outer.airing.getSchedule().getCallsign());
                boolean wasAbleToHandle = false;
                if (channels != null && channels.size() > 0) {
                    for (com.allefen.epg.model.client.Channel ch : channels) {
                        if (ch.getChannelNumber().equals(outer.airing.getSchedule().getChannelNumber())) {

                            wasAbleToHandle = true;

                            //open channel browser card
                            Bundle args = new Bundle();
                            // Alias "HD" and name "News" give "HD - News".
                            String channelName = ch.getAlias() + " - " + ch.getName();
                            args.putString("sourceId", ch.getSourceId());
                            args.putString("channelNumber", ch.getChannelNumber());
                            args.putString("name", channelName);

                            FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity, ScheduleChannelFragment.class.getName(), args);

                            // Only the first channel with a matching number is opened.
                            break;
                        }

                    }
                }

                // No matching channel, or an empty or null channel list, falls back to the show
                // card; a null program then does nothing.
                if (!wasAbleToHandle && program != null) {
                    ListingUtils.openShowCard(program.getParentId(), program.getId(), false, null, null, outer.owner.isStreaming, outer.owner.groupId, outer.owner.ribbonTitle);
                }

            } else {
                if (program != null) {
                    ListingUtils.openShowCard(program.getParentId(), program.getId(), false, null, null, outer.owner.isStreaming, outer.owner.groupId, outer.owner.ribbonTitle);
                }
            }
        } else if (outer.owner.isStreaming && outer.owner.groupId.equals("ContinueWatching")) {
            Bundle args = new Bundle();

            // Needs a cached programGroup, and position must lie inside streamingPrograms for the
            // get below.
            if (outer.owner.programGroup != null) {
                CWStreamingVideoProgram cwStreamingVideoProgram = (CWStreamingVideoProgram)outer.owner.streamingPrograms.get(outer.position);

                if (cwStreamingVideoProgram != null) {
                    // The target group is found in the "streaming" tab by the tapped program's
                    // ribbon id, not by this carousel's group; without it nothing opens.
                    ProgramGroup cwGroup = ProgramCache.getInstance().getGroup("streaming", cwStreamingVideoProgram.getRibbonId());
                    if (cwGroup != null) {
                        // Always STREAMING here, because this branch only runs for streaming
                        // tiles.
                        args.putSerializable("type", outer.owner.isStreaming ? TabContentType.STREAMING : TabContentType.LIVETV);
                        args.putSerializable("display_type", cwGroup.getDisplay());
                        // The whole streamingPrograms list travels as JSON, and position is fixed
                        // at -1 rather than the tapped index.
                        args.putString("cw_videos", GsonProvider.getGson().toJson(outer.owner.streamingPrograms));
                        args.putString("id", cwGroup.getId());
                        args.putString("title", cwGroup.getTitle());
                        args.putString("tabId", outer.tabId);
                        args.putInt("position", -1);
                        args.putString("tabName", outer.owner.tabName);
                        args.putInt("tabOrder", outer.owner.tabOrder);
                        args.putInt("row", outer.owner.row);
                        args.putInt("source_context_id", outer.owner.sourceContextId);

                        // aspect_ratio is only put when the adapter's group has one, so the key
                        // may be absent.
                        if (outer.owner.programGroup.getAspectRatio() != null) {
                            args.putString("aspect_ratio", outer.owner.programGroup.getAspectRatio().toString());
                        }

                        // The event reports the adapter's group title and id, while the bundle
                        // carries those of the looked-up group.
                        new AnalyticsEvent()
                                .setEventId(255)
                                .setContextId(outer.owner.sourceContextId)
                                .setCarousel(outer.owner.programGroup.getTitle())
                                .setCarouselId(String.valueOf(outer.owner.programGroup.getId()))
                                .setCarouselOrder(outer.owner.row)
                                .setTabId(outer.tabId)
                                .setName(outer.owner.tabName)
                                .setTabOrder(outer.owner.tabOrder)
                                .setScreen("tile view")
                                .send();

                        Intent contentWall = new Intent(outer.owner.context, ContentWallActivity.class);
                        args.putString("parentClazz", BaseActivity.class.getName());
                        // Everything travels inside a single "bundle" extra, with parentClazz
                        // naming BaseActivity.
                        contentWall.putExtra("bundle", args);
                        outer.owner.context.startActivity(contentWall);
                    }
                }
            }
        }
        // Returning true consumes the long press, so Android does not also deliver a click to
        // ProgramTileClickListener, even when nothing was opened.
        return true;
    }
}
