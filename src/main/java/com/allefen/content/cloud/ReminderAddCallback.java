/*
 * Retrofit callback for the single add request sent by ReminderManager.addReminderToCloud. It
 * forwards the outcome to an optional AsyncCallback. That callback is null for airing and show
 * reminders; for team reminders it is the TeamReminderAddCallback shared by all ids of one call.
 */
package com.allefen.content.cloud;

import com.allefen.userV2.model.ReminderV2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ReminderAddCallback implements Callback<ReminderV2> {

    final AsyncCallback callback;
    /**
     * The reminder id and the reminder are kept only for the failure log.
     */
    final String reminderId;
    final ReminderV2 reminder;

    ReminderAddCallback(AsyncCallback callback, String reminderId, ReminderV2 reminder) {
        this.callback = callback;
        this.reminderId = reminderId;
        this.reminder = reminder;
    }

    /**
     * A successful HTTP response reports success. An error status reports false with the
     * response message, and transport failures report false with the exception message as the error.
     */
    @Override
    public void onResponse(Call<ReminderV2> call, Response<ReminderV2> response) {
        // With a null callback a response, successful or not, is dropped without any logging; only
        // transport failures are logged.
        if (callback != null) {
            if (response.isSuccessful())
                callback.complete(true, null, "reminder set");
            else
                callback.complete(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ReminderV2> call, Throwable t) {
        Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", "exception calling new User service addReminder with reminderId= " + reminderId + " TYPE=" + reminder.getType() + " exception=" + t.getMessage());
        if (callback != null)
            callback.complete(false, null, t.getMessage());
    }

}
