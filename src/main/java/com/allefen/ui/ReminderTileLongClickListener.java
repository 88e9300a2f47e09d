/*
 * Long-press counterpart of ReminderTileClickListener with the same steps: hide overlays, send
 * event 252, then open the show card for the reminder.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ReminderKey;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.util.DeviceUtils;

class ReminderTileLongClickListener implements View.OnLongClickListener {
    final ReminderBindTask outer;
    final ReminderKey reminderKey;

    ReminderTileLongClickListener(final ReminderBindTask outer, ReminderKey reminderKey) {
        this.outer = outer;
        this.reminderKey = reminderKey;
    }

    @Override
    public boolean onLongClick(View view) {
        DeviceUtils.hideOverlays();

        // For a team reminder its own id fills both episode and show; otherwise getProgramDetails
        // must be non-null to supply the episode and parent show ids.
        new AnalyticsEvent()
                .setEventId(252)
                .setContextId(outer.adapter.sourceContextId)
                .setCarousel(outer.adapter.title)
                .setCarouselId(String.valueOf(outer.adapter.groupId))
                .setTilePosition(outer.position)
                .setEpisodeId(reminderKey.isTeam() ? reminderKey.getId() : reminderKey.getProgramDetails().getId())
                .setShowId(reminderKey.isTeam() ? reminderKey.getId() : reminderKey.getProgramDetails().getParentId())
                .setTabId(outer.adapter.tabId)
                .setName(outer.adapter.tabName)
                .setTabOrder(outer.adapter.tabOrder)
                .setCarouselOrder(outer.adapter.row)
                .setScreen("tile view")
                .send();

        // Passes the same ids with the team flag, name, genre and the adapter's streaming flag,
        // carousel id and ribbon title.
        ListingUtils.openShowCard(reminderKey.isTeam() ? reminderKey.getId() : reminderKey.getProgramDetails().getParentId(),
                reminderKey.isTeam() ? reminderKey.getId() : reminderKey.getProgramDetails().getId(), reminderKey.isTeam(),
                reminderKey.getName(), reminderKey.getGenre(), outer.adapter.isStreaming, outer.adapter.groupId, outer.adapter.ribbonTitle);

        // True consumes the long press, so Android delivers no click after it.
        return true;
    }
}
