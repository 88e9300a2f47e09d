package com.allefen.content.cloud;

import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the outcome of a reminder delete on the user service; nobody waits for it.
 */
final class DeleteReminderCallback implements Callback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Logger2.debug(ReminderManager.logTag, "delete reminder: " + response.code());
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Logger2.error(ReminderManager.logTag, "delete reminder failed", t);
    }
}
