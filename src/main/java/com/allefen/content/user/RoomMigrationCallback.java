/*
 * Completes one room's lineup filter migration step. On success it writes true under the room's
 * per-room preference key, which LineupFilterMigration.migrateRooms counts toward completion. On
 * failure nothing is written, so the room stays unhandled.
 */
package com.allefen.content.user;

import android.preference.PreferenceManager;

import com.allefen.data.ContentRoom;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

/**
 * Marks the room as handled once its lineup filter has been generated
 */
final class RoomMigrationCallback extends AsyncCallback<Void> {

    final ContentRoom room;

    RoomMigrationCallback(ContentRoom room) {
        this.room = room;
    }

    @Override
    public void complete(boolean success, Void ret, String errMsg) {

        if (success) {

            final String key = LineupFilterMigration.getRoomPreferenceKey(room.getId());
            if (key != null) {
                PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putBoolean(key, true).apply();
            }
        }
    }
}
