/*
 * Acts as the completion step of a channel lookup: once a channel list arrives, it requests
 * schedules for the stored program ids, date range and filter. The result goes to a
 * ScheduleListCallback, which reads this object's callback, library and filterMode to finish the
 * work. All fields are captured at construction, so the later request uses the caller's original
 * parameters.
 */
package com.allefen.content.cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ChannelScheduleLoader extends AsyncCallback<List<Channel>> {
    final String programIds;
    final Date startDate;
    final Date endDate;
    /**
     * Decides where filterValue goes in the schedule query: true sends it as the last
     * source-id-style argument, false as the argument before it, and the other one is null.
     */
    final boolean bySourceId;
    final String filterValue;
    final AsyncCallback callback;
    final LiveLibrary library;
    final int filterMode;
    final int limit;

    ChannelScheduleLoader(String programIds, Date startDate, Date endDate, boolean bySourceId, String filterValue, AsyncCallback callback, LiveLibrary library, int filterMode, int limit) {
        this.programIds = programIds;
        this.startDate = startDate;
        this.endDate = endDate;
        this.bySourceId = bySourceId;
        this.filterValue = filterValue;
        this.callback = callback;
        this.library = library;
        this.filterMode = filterMode;
        this.limit = limit;
    }

    @Override
    public void complete(boolean success, List<Channel> channelList, String message) {
        // Only the presence of a list matters here; the success flag and the list's contents are
        // not read, and a null list ends the chain without calling the callback.
        if(channelList != null) {
            final ArrayList filteredItems = new ArrayList<>();
            final ArrayList channels = new ArrayList<>();
            final ArrayList programs = new ArrayList<>();
            // The country code comes from settings at request time, and the three new lists are
            // handed to ScheduleListCallback together with this loader as its parent.
            PeelCloud.getScheduleClient().getSchedulesForProgramIds(this.programIds, Settings2.get(AppSettings.COUNTRY_ISO_CODE), this.startDate, this.endDate, null, this.bySourceId ? null : this.filterValue, this.bySourceId ? this.filterValue : null, null).enqueue(new ScheduleListCallback(this, channels, programs, filteredItems));
        }

    }
}
