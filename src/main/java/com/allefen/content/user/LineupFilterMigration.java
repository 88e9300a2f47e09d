package com.allefen.content.user;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.allefen.data.ContentRoom;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

public class LineupFilterMigration {

    private static final String logTag = LineupFilterMigration.class.getName();

    /**
     * Returns true if this is an old client whose lineup filters still need
     * to be migrated to the stored lineupFilterId approach, and false if not.
     */
    public static boolean isOldClientNeedingMigration() {
        boolean migrate = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getBoolean(
                LineupFilterHelper.IS_OLD_CLIENT_NEEDING_MIGRATION_OF_LINUP_FILTERS_PREFERENCE_KEY, false);

        Logger2.debug(logTag, ".isOldClientRequiresMigrationOfLineupFilters() migrate=" + migrate);

        return migrate;
    }

    /**
     * Returns true once every room has been handled and marks the migration as done at that point,
     * else not all rooms are done and nothing is changed
     */
    static boolean migrateRooms(ContentRoom[] rooms) {
        boolean usersRoomsLineupFilterMigrated = false;

        if (rooms == null || rooms.length == 0) {
            // do not set usersRoomsLineupFilterMigrated since not modifying anything actually
        } else {
            final boolean lineupFilterMigrationDone = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getBoolean(
                    LineupFilterHelper.LINEUP_FILTER_MIGRATION_DONE, false);
            //if true migration done
            if (lineupFilterMigrationDone) {
                usersRoomsLineupFilterMigrated = true;
            } else {
                //rooms without an id count as handled
                int roomsAlreadyHandled = 0;
                for (ContentRoom room : rooms) {
                    if (room == null || TextUtils.isEmpty(room.getId())) {
                        roomsAlreadyHandled++;
                        continue;
                    }
                    String migrationKeyIfTheRoomHasDoneLineupGeneration = getRoomPreferenceKey(room.getId());
                    // Room keys are only set by handleLineupFilterUpgrade and
                    // RoomMigrationCallback. A room without its key stays unhandled and blocks
                    // completion.
                    if (migrationKeyIfTheRoomHasDoneLineupGeneration != null) {
                        if (PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                                .getBoolean(migrationKeyIfTheRoomHasDoneLineupGeneration, false)) {
                            roomsAlreadyHandled++;
                        }
                    }
                }
                // The done flag is written only when every slot of the array was counted, null
                // slots included.
                if (roomsAlreadyHandled == rooms.length) {
                    PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putBoolean(
                            LineupFilterHelper.LINEUP_FILTER_MIGRATION_DONE, true).apply();
                    usersRoomsLineupFilterMigrated = true;
                }
            }
        }

        return usersRoomsLineupFilterMigrated;
    }

    /**
     * A null id gives a null key. Otherwise, for example, "r1" becomes
     * LINEUP_FILTER_FOR_ROOM_PREFERENCE_KEY_PREFIX + "/r1".
     */
    static String getRoomPreferenceKey(String roomId) {
        return roomId == null ? null : LineupFilterHelper.LINEUP_FILTER_FOR_ROOM_PREFERENCE_KEY_PREFIX + '/' + roomId;
    }

    /**
     * Generates a lineup filter for each room of the user while the migration is not done yet
     */
    public static void handleLineupFilterUpgrade(User user) {

        if (user == null) {
            return;
        }

        final ContentRoom[] rooms = user.getRooms();

        if (rooms == null || rooms.length == 0) {
            return;
        }
        else if (!migrateRooms(rooms)) {
            Logger2.debug(logTag, "handleLineupFilterUpgrade() LINEUP_FILTER_MIGRATION_DONE=false so process each room");

            for (ContentRoom room : rooms) {

                if (room == null || TextUtils.isEmpty(room.getId())) {
                    continue;
                }

                String[] libraries = room.getLibrariesArray();
                // Only the first library entry is used as the lineup for the room.
                if (libraries != null && libraries.length != 0 && !TextUtils.isEmpty(libraries[0])) {
                    // library for this room exists
                    user.saveAndGenerateLineupFilter(room.getId(), libraries[0], new RoomMigrationCallback(room));
                }
                //library does not exist
                else {
                    // handle room exists, but no library/headendId yet case
                    final String key = getRoomPreferenceKey(room.getId());
                    if (key != null) {
                        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putBoolean(key, true).apply();
                    }
                }
            }
        }
    }

}
