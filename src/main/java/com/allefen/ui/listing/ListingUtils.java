/*
 * Static helpers for listing screens. The two badge methods walk the visible part of a
 * RecyclerView, with updateReminderBadges going one level deeper into the horizontal ribbons. For
 * each tile they compare the reminder state from ReminderManager with the state last stored on the
 * view, and post Show or Hide runnables to the main thread only where the two differ. The other
 * helpers show channel change feedback, open ShowCardActivity with a bundle of show arguments, and
 * submit a RecentlyWatchedLoader task.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.content.model.ReminderType;
import com.allefen.main.ShowCardActivity;
import com.allefen.navigation.AppNavigator;
import com.allefen.ui.RibbonAdapter;
import com.allefen.ui.RibbonViewHolder;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.ReminderManager;

public class ListingUtils {
    static final String TAG = ListingUtils.class.getName();

    /**
     * The outer list must have a LinearLayoutManager and a RibbonAdapter, or the casts throw
     * ClassCastException. Visible positions are inclusive: first 2 and last 5 inspect rows 2, 3, 4
     * and 5.
     */
    public static void updateReminderBadges(RecyclerView recyclerView, ReminderManager reminderManager) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int rowPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastRowPosition = linearLayoutManager.findLastVisibleItemPosition();
            RibbonAdapter ribbonAdapter = (RibbonAdapter) recyclerView.getAdapter();
            for (; rowPosition <= lastRowPosition; rowPosition++) {
                // view types 3 and 4 hold a nested horizontal ribbon
                if ((ribbonAdapter.getItemViewType(rowPosition) == 3 || ribbonAdapter.getItemViewType(rowPosition) == 4)
                        && recyclerView.findViewHolderForAdapterPosition(rowPosition) instanceof RibbonViewHolder) {
                    RibbonViewHolder ribbonViewHolder = (RibbonViewHolder) recyclerView.findViewHolderForAdapterPosition(rowPosition);
                    if (ribbonViewHolder != null) {
                        LinearLayoutManager ribbonLayoutManager = (LinearLayoutManager) ribbonViewHolder.recyclerView.getLayoutManager();
                        if (ribbonLayoutManager != null) {
                            int tilePosition = ribbonLayoutManager.findFirstVisibleItemPosition();
                            int lastTilePosition = ribbonLayoutManager.findLastVisibleItemPosition();
                            // Walks the inner ribbon's visible tiles, e.g. 0 to 3 when four fit on
                            // screen; a tile whose view is not found is skipped.
                            for (; tilePosition <= lastTilePosition; tilePosition++) {
                                View view = ribbonLayoutManager.findViewByPosition(tilePosition);
                                if (view != null) {
                                    // A tile with no ProgramAiring tag is treated as reminded: its
                                    // badge is shown if it has one, and the view is tagged
                                    // REMINDED.
                                    if (view.getTag(ViewIds.tile_listing) == null) {
                                        ThreadManager.postMain(TAG, "update badge remove reminder", new ShowReminderBadgeIfPresent(view));
                                    } else {
                                        ProgramAiring programAiring = (ProgramAiring) view.getTag(ViewIds.tile_listing);
                                        ReminderType reminderType = (ReminderType) view.getTag(ViewIds.reminder_view_tag);
                                        if (programAiring != null) {
                                            // Only two changes act. REMINDED now with NO_REMINDER
                                            // stored shows the badge, and NO_REMINDER now with
                                            // REMINDED stored hides it. Equal states, other
                                            // ReminderType values, or a view with no stored tag
                                            // leave the view untouched.
                                            ReminderType currentType = reminderManager.getReminderType(programAiring);
                                            if (currentType == ReminderType.REMINDED && reminderType == ReminderType.NO_REMINDER) {
                                                // The runnable also rewrites the view's reminder
                                                // tag, so the next pass sees the new state and does
                                                // not post the same change again.
                                                ThreadManager.postMain(TAG, "update badge remove reminder", new ShowReminderBadge(view));
                                            } else if (currentType == ReminderType.NO_REMINDER && reminderType == ReminderType.REMINDED) {
                                                ThreadManager.postMain(TAG, "update badge remove reminder", new HideReminderBadge(view));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same comparison as updateReminderBadges, but on a flat list whose items are the
     * tiles themselves, with the row variants of the runnables.
     */
    public static void updateVisibleReminderBadges(RecyclerView recyclerView, ReminderManager reminderManager) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                View findViewByPosition = linearLayoutManager.findViewByPosition(i);
                if (findViewByPosition != null) {
                    // An item without a ProgramAiring tag gets ShowReminderBadgeOnTile, which
                    // tolerates a view that has no badge.
                    if (findViewByPosition.getTag(ViewIds.tile_listing) == null) {
                        ThreadManager.postMain(TAG, "update badge remove reminder", new ShowReminderBadgeOnTile(findViewByPosition));
                    } else {
                        ProgramAiring programAiring = (ProgramAiring) findViewByPosition.getTag(ViewIds.tile_listing);
                        ReminderType reminderType = (ReminderType) findViewByPosition.getTag(ViewIds.reminder_view_tag);
                        if (programAiring != null) {
                            ReminderType currentType = reminderManager.getReminderType(programAiring);
                            if (currentType == ReminderType.REMINDED && reminderType == ReminderType.NO_REMINDER) {
                                ThreadManager.postMain(TAG, "update badge remove reminder", new ShowReminderBadgeOnRow(findViewByPosition));
                            } else if (currentType == ReminderType.NO_REMINDER && reminderType == ReminderType.REMINDED) {
                                ThreadManager.postMain(TAG, "update badge remove reminder", new HideReminderBadgeOnRow(findViewByPosition));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows channel change feedback for the airing's channel, using the room's alias for its
     * number when there is one. With number "504" and alias "5" it shows "5"; with no alias map or
     * no entry it shows "504". The callsign and src are passed through.
     */
    public static void setChannelLabel(Context context, View view, ProgramAiring programAiring, int position, String reason, int src, String channelColor) {
        String channelNum = programAiring.getSchedule().getChannelNumber();
        String alias = null;
        if (ContentRoomManager.getAliasMap() != null) {
            alias = ContentRoomManager.getAliasMap().get(channelNum);
        }
        DeviceUtils.showChannelChangeFeedback(context, view, alias == null ? channelNum : alias, programAiring.getSchedule().getCallsign(), src);
    }

    /**
     * Does nothing when there is no current activity or it is finishing. The arguments go into a
     * nested Bundle under the "bundle" extra.
     */
    public static void openShowCard(String eventId, String scheduleId, boolean isFeature, String clientRef, String reason, boolean isSearch, String providerType, String displayType) {
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            Bundle args = new Bundle();
            // "id" holds scheduleId when DeviceUtils.useEpisodeIds() is true and eventId
            // otherwise; both ids are also stored separately under episodeId and showId.
            args.putString("id", DeviceUtils.useEpisodeIds() ? scheduleId : eventId);
            // The parameters map to differently named keys: isSearch to isFromStreamingRibbon,
            // isFeature to isTeam, providerType to ribbonId and displayType to ribbonTitle.
            args.putBoolean("isFromStreamingRibbon", isSearch);
            args.putString("episodeId", scheduleId);
            args.putBoolean("isTeam", isFeature);
            args.putString("showId", eventId);
            args.putString("ribbonId", providerType);
            args.putString("ribbonTitle", displayType);
            // teamName and genre are left out when their values are null or empty.
            if (!TextUtils.isEmpty(clientRef)) {
                args.putString("teamName", clientRef);
            }
            if (!TextUtils.isEmpty(reason)) {
                args.putString("genre", reason);
            }
            Intent intent = new Intent(AppNavigator.currentActivity, ShowCardActivity.class);
            // parentClazz records the class name of the activity that starts the show card.
            args.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
            intent.putExtra("bundle", args);
            AppNavigator.currentActivity.startActivity(intent);
        }
    }

    /**
     * A null group does nothing and the callback is never called; otherwise the work runs as a
     * ThreadManager task and the loader handles the callback.
     */
    public static void loadRecentlyWatched(ProgramGroup group, AsyncCallback<Boolean> callback) {
        if (group != null) {
            ThreadManager.submitTask(TAG, "handle recently watched", new RecentlyWatchedLoader(callback, group));
        }
    }
}
