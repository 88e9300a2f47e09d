/*
 * Turns one schedule fetch result into the ordered list of ribbons to show, and hands it to the
 * fragment once every result group has been counted. Groups with airings are kept in order. Among
 * empty groups, the spotlight is inserted at once, the recently watched and reminders groups are
 * added later by their own async callbacks, and any other empty group is dropped. All paths share
 * one groups list and one AtomicInteger, and whichever step brings the counter to results.size()
 * calls updateAdapter. lastScrollOffset accumulates the number of loaded items.
 */
package com.allefen.ui;

import android.content.SharedPreferences;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class ProgramGroupsCallback extends AsyncCallback<List<ProgramGroup>> {
    final LiveTileFragment fragment;
    /**
     * True when the load was started with the retry flag; a failed retried load then shows a
     * message instead of updating.
     */
    final boolean retry;

    ProgramGroupsCallback(LiveTileFragment fragment, boolean retry) {
        this.fragment = fragment;
        this.retry = retry;
    }
    @Override
    public void complete(boolean isSuccess, List<ProgramGroup> results, String message) {
        // the groups to show
        final List<ProgramGroup> groups = new ArrayList<ProgramGroup>();

        // reset ribbon positions on the first load
        if (fragment.retryCount == 0) {
            // Only a full reload clears these; an appended page keeps the positions from the
            // earlier load unless it meets those groups again.
            fragment.recentlyWatchedGroup = null;
            fragment.recentlyWatchedIndex = -1;
            fragment.reminderIndex = -1;
            fragment.spotlightIndex = -1;
            fragment.reminderGroup = null;
        }

        // Restarts the count for this load; each kept group then adds its size, and
        // RibbonUpdateRunnable treats a total of 0 as no data.
        fragment.lastScrollOffset = 0;
        if (isSuccess) {
            if (results != null && results.size() > 0) {
                fragment.hideNoContent();
                // counter for the updated groups
                final AtomicInteger counter = new AtomicInteger(0);
                // Counts every result group, kept or dropped.
                int index = 0;
                for (final ProgramGroup group : results) {
                    final List<ProgramAiring> programAirings = group.getProgramAirings();
                    if (programAirings != null && programAirings.size() > 0) {
                        groups.add(group);
                        // update the offset
                        fragment.lastScrollOffset += programAirings.size();
                        // update
                        if (counter.incrementAndGet() == results.size()) {
                            // Example: with three results that all have airings, the third
                            // increment reaches 3 and this call passes all three groups with
                            // hasContent true.
                            fragment.updateAdapter(groups, fragment.lastScrollOffset, message, true);
                        }
                    } else {
                        // we have the horizontal spotlight
                        if (group.getId().equalsIgnoreCase("SpotLight")) {
                            // Earlier groups without airings are not in groups, so the position
                            // in results is capped at the groups shown so far.
                            fragment.spotlightIndex = Math.min(index, groups.size());
                            fragment.spotlightGroup = group;
                            // Inserted at that position, so it keeps its order among earlier
                            // groups.
                            groups.add(fragment.spotlightIndex, fragment.spotlightGroup);

                            // update
                            if (counter.incrementAndGet() == results.size()) {
                                // hasContent is false when the spotlight is the last group
                                // counted, whether or not other groups have airings.
                                fragment.updateAdapter(groups, fragment.lastScrollOffset, message, false);
                            }

                            // remember the spotlight show
                            SharedPreferences.Editor editor = fragment.prefs.edit();
                            // The spotlight's show id, card URL and title are stored under fixed
                            // keys, replacing those of any earlier spotlight.
                            editor.putString("showId", fragment.spotlightGroup.getShowId());
                            editor.putString("showCardUrl", fragment.spotlightGroup.getShowCardUrl());
                            editor.putString("title", fragment.spotlightGroup.getTitle());
                            editor.apply();

                            // Read by setEnabled, which posts the spotlight task once the page is
                            // enabled.
                            fragment.spotlightPending = true;

                        } else if (group.getId().equalsIgnoreCase("RecentlyWatchedChannels")) {
                            // Not added here; RecentlyWatchedGroupCallback inserts the group later
                            // if loading succeeds, and counts it either way.
                            fragment.recentlyWatchedIndex = index;
                            fragment.recentlyWatchedGroup = group;

                            ListingUtils.loadRecentlyWatched(group, new RecentlyWatchedGroupCallback(this, group, groups, counter, results));
                        } else if (group.getId().equalsIgnoreCase("ManageReminders")) {
                            // make a request to get the list of reminders for display
                            fragment.reminderIndex = index;
                            fragment.reminderGroup = group;
                            // Counted in ReminderGroupCallback, which adds the group only if
                            // reminders come back.
                            fragment.loadReminders(new ReminderGroupCallback(this, groups, group, counter, results));
                        } else {
                            // Any other group without airings is dropped but still counted, so the
                            // total can still be reached.
                            if (counter.incrementAndGet() == results.size()) {
                                // update
                                fragment.updateAdapter(groups, fragment.lastScrollOffset, message, true);
                            }
                        }
                    }
                    index++;
                }
            } else {
                // An empty success still updates with an empty list, so loading stops and
                // updateAdapter decides on the empty or offline state.
                fragment.updateAdapter(groups, fragment.lastScrollOffset, message, false);
            }

        } else {
            // show a message on a retry,
            // otherwise update with what was loaded
            if (retry) {
                // A failed retry only shows a toast and resets the args; the current ribbons are
                // not touched here.
                ThreadManager.postMain(LiveTileFragment.TAG, "show message", new RefreshFailedRunnable(this));

            } else {
                // A failure without the retry flag is handled like an empty result.
                fragment.updateAdapter(groups, fragment.lastScrollOffset, message, false);
            }
        }
    }
}
