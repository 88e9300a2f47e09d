/*
 * Click handler for a reminder tile bound by ReminderBindTask: it hides overlays, sends event 252
 * with the carousel, tab and tile details, then opens the show card for the reminder.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ReminderKey;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.util.DeviceUtils;

class ReminderTileClickListener implements View.OnClickListener {
    final ReminderBindTask outer;
    final ReminderKey reminderKey;

    ReminderTileClickListener(final ReminderBindTask outer, ReminderKey reminderKey) {
        this.outer = outer;
        this.reminderKey = reminderKey;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.hideOverlays();
        // Team reminders use their own id for both episode and show; others read the episode id
        // and parent show id from the program details, which must then be non-null.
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
        // Same id choice as the event, plus the team flag, name and genre, so a team card gets the
        // reminder's own id twice.
        ListingUtils.openShowCard(reminderKey.isTeam() ? reminderKey.getId() : reminderKey.getProgramDetails().getParentId(),
                reminderKey.isTeam() ? reminderKey.getId() : reminderKey.getProgramDetails().getId(), reminderKey.isTeam(),
                reminderKey.getName(), reminderKey.getGenre(), outer.adapter.isStreaming, outer.adapter.groupId, outer.adapter.ribbonTitle);
    }
}
