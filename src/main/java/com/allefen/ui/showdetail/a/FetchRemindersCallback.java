package com.allefen.ui.showdetail.a;

import com.allefen.content.model.ReminderContent;
import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's reminders, fetched for the show card: those for this show (its key, or items of this
 * show) go to reminderContents, those for the program's teams to teamReminderContents; then the card's callback.
 */
class FetchRemindersCallback extends AsyncCallback<Map<ReminderKey, List<ReminderItem>>> {
    final ShowDetailHelper helper;
    final String showId;
    final AsyncCallback<Void> callback;

    FetchRemindersCallback(ShowDetailHelper helper, String showId, List<String> reminderTypes, boolean allowJustOnce,
                           AsyncCallback<Void> callback) {
        this.helper = helper;
        this.showId = showId;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Map<ReminderKey, List<ReminderItem>> reminders, String message) {
        List<ReminderContent> contents = new ArrayList<ReminderContent>();
        List<ReminderContent> teamContents = new ArrayList<ReminderContent>();
        if (success && reminders != null) {
            for (Map.Entry<ReminderKey, List<ReminderItem>> entry : reminders.entrySet()) {
                ReminderKey key = entry.getKey();
                ReminderContent content = new ReminderContent(key, entry.getValue());
                if (key.isTeam() && helper.teamIds != null && helper.teamIds.contains(key.getId())) {
                    teamContents.add(content);
                }
                if (showId != null && (showId.equals(key.getId()) || hasShow(entry.getValue()))) {
                    contents.add(content);
                }
            }
        }
        helper.reminderContents = contents;
        helper.teamReminderContents = teamContents;
        if (callback != null) {
            callback.complete(success, null, message);
        }
    }

    private boolean hasShow(List<ReminderItem> items) {
        if (items != null) {
            for (ReminderItem item : items) {
                if (showId.equals(item.getShowId()) || showId.equals(item.getEpisodeId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
