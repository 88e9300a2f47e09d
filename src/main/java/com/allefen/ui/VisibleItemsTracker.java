/*
 * Sends a view analytics event for each results row visible in the list. Each event gets a type
 * name from the row's view type and, where the row carries content, its channel, show, episode or
 * team identifiers, along with its position. It also resets the fragment's view tracker to the
 * list's current drawing rectangle.
 */
package com.allefen.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.ViewTracker;

class VisibleItemsTracker implements Runnable {
    final SearchFragment fragment;

    VisibleItemsTracker(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The tracker is created once and then reused. Its views are cleared on each run, so it
        // never holds rows from an earlier pass.
        if (fragment.contentHelper == null) {
            fragment.contentHelper = new ViewTracker();
        }
        Rect visibleRect = new Rect();
        fragment.resultsList.getDrawingRect(visibleRect);
        fragment.contentHelper.setVisibleRect(visibleRect);
        fragment.contentHelper.clearViews();
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.resultsList.getLayoutManager();
        if (layoutManager != null) {
            // The first and last visible positions bound the loop inclusively, so positions 3 to 6
            // give four events.
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            SearchAdapter adapter = (SearchAdapter) fragment.resultsList.getAdapter();
            // A start of -1 (no rows) sends nothing. A single visible row sends one event.
            if (adapter != null && start >= 0 && end >= start) {
                for (int i = start; i <= end; i++) {
                    int viewType = adapter.getItemViewType(i);
                    AnalyticsEvent ev = new AnalyticsEvent();
                    // Searchable view types get event id 249, and all others get the UIElement
                    // category with event id 900.
                    if (fragment.isSearchableType(viewType)) {
                        ev.setEventId(249);
                    } else {
                        ev.setCategory("UIElement");
                        ev.setEventId(900);
                    }
                    ev.setContextId(133);
                    // View type 10, and any value not listed here, sends an event with no type
                    // name.
                    switch (viewType) {
                        case 11:
                            ev.setType("history");
                            break;
                        // The live header always uses UIElement with event id 900, even if
                        // isSearchableType accepts it.
                        case 0:
                            ev.setType("liveheader");
                            ev.setCategory("UIElement");
                            ev.setEventId(900);
                            break;
                        case 1:
                            ev.setType("upcomingheader");
                            break;
                        case 2:
                            ev.setType("programheader");
                            break;
                        case 3:
                            ev.setType("teamheader");
                            break;
                        case 8:
                            ev.setType("channelheader");
                            break;
                        case 9:
                            ev.setType("channel");
                            // The adapter item is cast to match the view type, so the type and
                            // item class must stay in step.
                            Channel c = (Channel) adapter.getItem(i);
                            if (c != null) {
                                ev.setChannelNumber(c.getChannelNumber());
                                ev.setChannelName(c.getName());
                                ev.setChannelId(c.getId());
                            }
                            break;
                        case 4:
                        case 5:
                            // View types 4 and 5 share the airing handling and differ only in the
                            // type name.
                            ev.setType(viewType == 4 ? "live" : "upcoming");
                            ProgramAiring airing = (ProgramAiring) adapter.getItem(i);
                            if (airing != null && airing.getProgram() != null) {
                                ev.setShowId(airing.getProgram().getParentId());
                                ev.setEpisodeId(airing.getProgram().getId());
                            }
                            break;
                        case 7:
                            ev.setType("program");
                            ProgramDetails p = (ProgramDetails) adapter.getItem(i);
                            if (p != null) {
                                ev.setEpisodeId(p.getId());
                                ev.setShowId(p.getParentId());
                            }
                            break;
                        case 6:
                            ev.setType("team");
                            TeamDetails team = (TeamDetails) adapter.getItem(i);
                            if (team != null) {
                                ev.setTeamId(team.getId());
                            }
                            break;
                        case 12:
                            ev.setType("livemore");
                            break;
                        case 13:
                            ev.setType("upcomingmore");
                            break;
                        case 15:
                            ev.setType("programmore");
                            break;
                        case 14:
                            ev.setType("teammore");
                            break;
                        case 16:
                            ev.setType("channelmore");
                            break;
                    }
                    // The position is the adapter index, not the index among visible rows.
                    ev.setTilePosition(i);
                    ev.send();
                }
            }
        }
    }
}
