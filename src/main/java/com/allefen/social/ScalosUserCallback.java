/*
 * Handles the profile request sent by loginScalosUser, the last step of a social login. On a 2xx
 * reply it saves the user's name and picture URL, when present, and the email into the
 * social_accounts_setup preferences. It then completes the caller with success, an empty data
 * string and the success message, which FacebookCallback and GoogleCallback show as a toast. Any
 * other status completes with failure and nulls.
 */
package com.allefen.social;

import android.content.Context;
import android.content.SharedPreferences;

import com.allefen.user.model.User;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ScalosUserCallback implements Callback<User> {
    final AsyncCallback callback;

    final Context context;

    final String message;

    ScalosUserCallback(AsyncCallback callback, Context context, String message) {
        this.callback = callback;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        if (!response.isSuccessful()) {
            callback.complete(false, null, null);
        } else {
            final User user = response.body();
            final SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            String name = user.getName();
            if (name != null) {
                // Each put calls apply on the same editor, so each write is committed
                // asynchronously as it is made.
                edit.putString("scalos_user_name", name).apply();
            }
            String pic = user.getPicture();
            if (pic != null) {
                edit.putString("scalos_pic_url", pic).apply();
            }
            // Written even when null; putString with null removes the key, clearing any email left
            // from an earlier user.
            edit.putString("scalos_email", user.getEmail()).apply();

            callback.complete(true, "", message);
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        // A transport failure is logged and the callback is completed with failure.
        Logger2.error(SocialLoginDialog.TAG, "loginScalosUser()", t);
        callback.complete(false, null, null);
    }
}
