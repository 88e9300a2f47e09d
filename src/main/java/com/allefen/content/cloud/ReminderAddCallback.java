package com.allefen.content.cloud;

import com.allefen.userV2.model.ReminderV2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ReminderAddCallback implements Callback<ReminderV2> {

    final AsyncCallback callback;
    final String reminderId;
    final ReminderV2 reminder;

    ReminderAddCallback(AsyncCallback callback, String reminderId, ReminderV2 reminder) {
        this.callback = callback;
        this.reminderId = reminderId;
        this.reminder = reminder;
    }

    /**
     * Any HTTP response, including an error status, reports success. Only transport failures
     * report false, and they pass the exception message as the error.
     */
    @Override
    public void onResponse(Call<ReminderV2> call, Response<ReminderV2> response) {
        if (callback != null)
            callback.complete(true, null, "reminder set");
    }

    @Override
    public void onFailure(Call<ReminderV2> call, Throwable t) {
        Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", "exception calling new User service addReminder with reminderId= " + reminderId + " TYPE=" + reminder.getType() + " exception=" + t.getMessage());
        if (callback != null)
            callback.complete(false, null, t.getMessage());
    }

}
