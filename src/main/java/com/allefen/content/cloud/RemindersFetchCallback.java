/*
 * Retrofit callback for the reminder-list fetch. A 2xx answer hands the body, a map of reminder
 * lists, to ReminderSync together with the current user, updates the migration flag and reports
 * success. Any other status or a transport error reports failure with no message.
 */
package com.allefen.content.cloud;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.ReminderSync;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.userV2.model.ReminderV2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class RemindersFetchCallback implements Callback<Map<String, List<ReminderV2>>> {

    final AsyncCallback callback;
    /**
     * Holds the LEGACY_MIGRATION_DONE value that fetchReminders read before sending, which is the
     * inverse of the initial-fetch argument it sent.
     */
    final boolean initialFetch;

    RemindersFetchCallback(AsyncCallback callback, boolean initialFetch) {
        this.callback = callback;
        this.initialFetch = initialFetch;
    }

    @Override
    public void onResponse(Call<Map<String, List<ReminderV2>>> call, Response<Map<String, List<ReminderV2>>> response) {
        if (response.isSuccessful()) {
            //store list of reminders locally
            ReminderSync.syncReminders(response.body(), ContentRoomManager.getUser());
            // False means this was the first fetch, so the migration is marked done and later
            // fetches send initial-fetch as false.
            if (!initialFetch)
                Settings2.set(AppSettings.LEGACY_MIGRATION_DONE, true);

            if (callback != null)
                callback.complete(true, null, null);
        } else {
            Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", "response not successful from new User service getReminderListApiV2 response.code()=" + response.code());
            if (callback != null)
                callback.complete(false, null, null);
        }
    }

    @Override
    public void onFailure(Call<Map<String, List<ReminderV2>>> call, Throwable t) {
        Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", "exception calling new User service getReminderListApiV2 exception=" + t.getMessage());
        if (callback != null)
            callback.complete(false, null, null);
    }
}
