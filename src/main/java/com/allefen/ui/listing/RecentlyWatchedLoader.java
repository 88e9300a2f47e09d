/*
 * Gathers what ProgramAiringLoader needs for a recently watched group: the current room's library,
 * its top 20 channel ids and the room's disabled set. It then fetches provider schedules for the
 * current hour and passes them on.
 */
package com.allefen.ui.listing;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramGroup;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class RecentlyWatchedLoader implements Runnable {
    final AsyncCallback callback;
    final ProgramGroup group;

    RecentlyWatchedLoader(AsyncCallback asyncCallback, ProgramGroup programGroup) {
        this.callback = asyncCallback;
        this.group = programGroup;
    }

    /**
     * An empty room id or a missing library ends the run without calling the callback, while an
     * empty channel list completes it with false.
     */
    public void run() {
        String currentRoomId = ContentRoomManager.getCurrentRoomId();
        if (!TextUtils.isEmpty(currentRoomId)) {
            LiveLibrary libraryForRoom = ContentRoomManager.getLibraryForRoom(currentRoomId);
            if (libraryForRoom != null) {
                List topChannelIds = ChannelUtils2.getTopChannelIds(20);
                if (topChannelIds == null || topChannelIds.size() == 0) {
                    if (this.callback != null) {
                        this.callback.complete(false, Boolean.valueOf(false), null);
                    }
                    return;
                }
                // Strings stored under "disable_rwc_" plus the room id in the default shared
                // preferences, or an empty set when none are stored.
                Set stringSet = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getStringSet("disable_rwc_" + ContentRoomManager.getCurrentRoomId(), new HashSet());
                // schedules from the start of the current hour to one hour later
                Calendar instance = Calendar.getInstance();
                // 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND, so 14:37:22.500
                // becomes 14:00:00.000.
                instance.clear(12);
                instance.clear(13);
                instance.clear(14);
                Date time = instance.getTime();
                // 3600000 ms is one hour, so in that example the window ends at 15:00:00.000;
                // results go to ProgramAiringLoader with the channels, the disabled set and the
                // library.
                ScheduleLoader.fetchProviderSchedules(libraryForRoom.getId(), time, new Date(time.getTime() + 3600000), new ProgramAiringLoader(this, topChannelIds, stringSet, libraryForRoom));
            }
        }
    }
}
