/*
 * Callback for a provider schedule request. On success with a non-empty list, it builds a schedule
 * for the current room's library and turns it into a tune-in list with DeviceUtils, and that list
 * replaces message. The outer callback then receives message.
 */
package com.allefen.util;

import android.content.Context;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.ProviderSchedule;

import java.util.List;

final class TuneInScheduleTask extends AsyncCallback<List<ProviderSchedule>> {
    final Context context;
    final String channelNumber;
    final AnalyticsEvent tuneInRequest;
    final AsyncCallback callback;

    TuneInScheduleTask(int requestId, Context context, String channelNumber, AnalyticsEvent tuneInRequest, AsyncCallback callback) {
        super(requestId);
        this.context = context;
        this.channelNumber = channelNumber;
        this.tuneInRequest = tuneInRequest;
        this.callback = callback;
    }


    @Override
    public void run() {
        // A failure, a null result or an empty list only logs the inherited message, which is
        // passed on unchanged.
        if (success && result != null && result.size() != 0) {
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
            ProviderSchedule schedule = DeviceUtils.buildSchedule(result, library);
            message = DeviceUtils.buildTuneInList(context, channelNumber, schedule, library, tuneInRequest);

        } else {
            Logger2.error(DeviceUtils.TAG, "getTuneInScheduleList: " + message);
        }

        // The outer callback is completed with success true even after a failed lookup, so it has
        // to judge the message itself.
        if (callback != null) {
            callback.complete(true, message, null);
        }
    }

}
