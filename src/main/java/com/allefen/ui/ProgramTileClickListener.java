/*
 * Click handler for a program tile, built by TileBindRunnable, which supplies the adapter,
 * position, tab and airing. Each click hides overlays and refreshes the adapter's programGroup
 * from ProgramCache, and does nothing if the cache has no group. Streaming tiles send event 250,
 * then either open the content wall for deep links containing "youtube" or launch the tile detail
 * with the version parameters of the whole group. Live tiles without an overlay already shown bind
 * a tune-in overlay when the airing is on now or the carousel shows current airings, open the show
 * card otherwise, and send event 250 either way.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;

import java.util.List;

class ProgramTileClickListener implements View.OnClickListener {
    final TileBindRunnable outer;
    final ProgramDetails program;
    final Schedule schedule;

    ProgramTileClickListener(TileBindRunnable tileBindRunnable, ProgramDetails programDetails, Schedule schedule) {
        this.outer = tileBindRunnable;
        this.program = programDetails;
        this.schedule = schedule;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.hideOverlays();
        // The bound position is also the index into streamingPrograms and into the group's airings
        // below.
        int clickPosition = outer.position;
        // The lookup uses the id of the group already held, so programGroup must be set before any
        // click; the fresh group then replaces it.
        outer.owner.programGroup = ProgramCache.getInstance().getGroup(outer.tabId, outer.owner.programGroup.getId());
        if (outer.owner.programGroup != null) {
            if (outer.owner.isStreaming) {
                StringBuilder versions = new StringBuilder();

                new AnalyticsEvent()
                        .setEventId(250)
                        .setContextId(outer.owner.sourceContextId)
                        .setCarousel(outer.owner.title)
                        .setCarouselId(String.valueOf(outer.owner.groupId))
                        .setTabId(outer.tabId)
                        .setName(outer.owner.tabName)
                        .setTabOrder(outer.owner.tabOrder)
                        .setTilePosition(clickPosition)
                        .setShowId(program == null ? null : program.getParentId())
                        .setEpisodeId(program == null ? null : program.getId())
                        .setCarouselOrder(outer.owner.row)
                        .setType("VOD")
                        .setScreen("tile view")
                        .send();

                // Only deep links whose text contains "youtube" go to the content wall; a null
                // program or deep link takes the tile detail path.
                if (program != null && program.getDeepLink()!= null && program.getDeepLink().contains("youtube")) {
                    // ContinueWatching tiles read their link from streamingPrograms, other
                    // carousels from the group's airings.
                    if (outer.owner.groupId.equals("ContinueWatching")) {
                        // Guards the index, so a position past the end of streamingPrograms leaves
                        // the click without effect.
                        if (outer.owner.streamingPrograms != null && outer.owner.streamingPrograms.size() > clickPosition) {
                            // The ContinueWatching bundle gets a null group id and true; the other
                            // branch passes the group id and false.
                            Bundle streamingBundle = outer.owner.buildTileBundle(null, clickPosition, true);
                            new AnalyticsEvent()
                                    .setEventId(251)
                                    .setContextId(outer.owner.sourceContextId)
                                    .setCarousel(outer.owner.title)
                                    .setCarouselId(String.valueOf(outer.owner.groupId))
                                    .setTilePosition(clickPosition)
                                    .setUrl(((CWStreamingVideoProgram)outer.owner.streamingPrograms.get(clickPosition)).getProgramDetails().getDeepLink())
                                    .setVideoId(DialogUtils.extractVersionParam(((CWStreamingVideoProgram)outer.owner.streamingPrograms.get(clickPosition)).getProgramDetails().getDeepLink()))
                                    .setCarouselOrder(outer.owner.row)
                                    .setTabId(outer.owner.tabId)
                                    .setName(outer.owner.tabName)
                                    .setTabOrder(outer.owner.tabOrder)
                                    .setScreen("tile view")
                                    .send();

                            outer.owner.openContentWall(streamingBundle);
                        }
                    } else if (outer.owner.programGroup != null) {
                        Bundle streamingBundle = outer.owner.buildTileBundle(outer.owner.programGroup.getId(), clickPosition, false);
                        new AnalyticsEvent()
                                .setEventId(251)
                                .setContextId(outer.owner.sourceContextId)
                                .setCarousel(outer.owner.title)
                                .setCarouselId(String.valueOf(outer.owner.groupId))
                                .setTilePosition(clickPosition)
                                .setUrl(((ProgramAiring)outer.owner.programGroup.getProgramAirings().get(clickPosition)).getProgram().getDeepLink())
                                .setVideoId(DialogUtils.extractVersionParam(((ProgramAiring)outer.owner.programGroup.getProgramAirings().get(clickPosition)).getProgram().getDeepLink()))
                                .setCarouselOrder(outer.owner.row)
                                .setTabId(outer.owner.tabId)
                                .setName(outer.owner.tabName)
                                .setTabOrder(outer.owner.tabOrder)
                                .setScreen("tile view")
                                .send();

                        outer.owner.openContentWall(streamingBundle);
                    }
                } else {
                    // collect the version parameter of every airing's deep link
                    List airings = ProgramCache.getInstance().getGroup(outer.tabId, outer.owner.groupId).getProgramAirings();
                    // Joins the parameters with semicolons, none before the first: three airings
                    // give "p1;p2;p3", and an empty group gives an empty string.
                    for (int i = 0; i < airings.size(); i++) {
                        if (i != 0)
                            versions.append(";");
                        versions.append(DialogUtils.extractVersionParam(((ProgramAiring)airings.get(i)).getProgram().getDeepLink()));
                    }
                    // Receives the clicked position, the program, the joined parameters and the
                    // bound airing.
                    outer.owner.launchTileDetail(clickPosition, program, versions.toString(), outer.airing);
                }
            } else {
                // A tile that already contains a view tagged "overlay" ignores the click, so no
                // second overlay is bound and no event is sent.
                if (view.findViewWithTag("overlay") == null) {
                    Bundle bundle = new Bundle();



                    // Needs a non-null schedule. Example: start 1,000,000 ms and duration
                    // 1,800,000 ms give an end of 2,800,000 ms; a click at 1,500,000 ms counts as
                    // on now, one at exactly 1,000,000 ms does not, as both bounds are strict.
                    long startTime = schedule.getStartTime().getTime();
                    long endTime = startTime + schedule.getDurationMillis();
                    long now = System.currentTimeMillis();

                    // id stays -1 and assets null unless the overlay case below applies.
                    int id = -1;
                    String assets = null;
                    FrameLayout layout = (FrameLayout) view;

                    // if carousel is CURRENT or the airing is on now use the overlay detail card
                    if (outer.owner.displayType == RibbonSchedulesDisplayType.CURRENT
                            || (now > startTime && now < endTime)) {
                        assets = "wot";
                        id = LayoutResources.tunein_small_overlay;
                    } else {
                        if (program != null) {
                            ListingUtils.openShowCard(program.getParentId(), program.getId(), false, null, null, outer.owner.isStreaming, outer.owner.groupId, outer.owner.ribbonTitle);
                        }
                    }

                    // Skipped after a show card was opened, since id is still -1; the overlay
                    // receives an empty bundle.
                    if (id > -1) {
                        outer.owner.bindTileOverlay(outer.holder.root, id, outer.airing, outer.holder, bundle, outer.position);
                    }

                    // Sent in both cases, with type "wot" for the overlay and null after a show
                    // card.
                    new AnalyticsEvent()
                            .setEventId(250)
                            .setContextId(outer.owner.sourceContextId)
                            .setCarousel(outer.owner.title)
                            .setCarouselId(String.valueOf(outer.owner.groupId))
                            .setTilePosition(clickPosition)
                            .setShowId(program == null ? null : program.getParentId())
                            .setEpisodeId(program == null ? null : program.getId())
                            .setCarouselOrder(outer.owner.row)
                            .setType(assets)
                            .setTabId(outer.owner.tabId)
                            .setName(outer.owner.tabName)
                            .setTabOrder(outer.owner.tabOrder)
                            .setScreen("tile view")
                            .send();
                }
            }
        }
    }
}
