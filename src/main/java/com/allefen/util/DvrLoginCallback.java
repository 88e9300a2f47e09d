/*
 * Finishes a DVR login started by DvrUtil.loginDvr. A body with status 0 saves the username and
 * password under provider-prefixed keys, so a later login with the same values is answered from
 * preferences, while any other status removes them. The optional AsyncCallback receives the
 * outcome and server message; a missing body or transport failure reports false without touching
 * preferences.
 */
package com.allefen.util;

import android.content.SharedPreferences;

import com.allefen.dvr.model.DvrCallResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DvrLoginCallback implements Callback<DvrCallResponse> {

    final SharedPreferences prefs;
    final String provider;
    final String username;
    final String password;
    final AsyncCallback callback;
    final String providerName;

    DvrLoginCallback(SharedPreferences prefs, String provider, String username, String password, AsyncCallback callback, String providerName) {
        this.prefs = prefs;
        this.provider = provider;
        this.username = username;
        this.password = password;
        this.callback = callback;
        this.providerName = providerName;
    }

    @Override
    public void onResponse(Call<DvrCallResponse> call, Response<DvrCallResponse> response) {
        DvrCallResponse dvrResponse = response.body();
        // A null body, as Retrofit gives for an error response, reports false with the HTTP status
        // message.
        if (dvrResponse == null) {
            if (callback != null)
                callback.complete(false, null, response.message());
            return;
        }
        int status = dvrResponse.getStatus();
        // Status 0 means success; the keys provider + "_username" and provider + "_password" are
        // the ones loginDvr reads back.
        if (status == 0) {
            prefs
                    .edit()
                    .putString(provider + "_username", username)
                    .putString(provider + "_password", password)
                    .apply();
        } else {
            prefs
                    .edit()
                    .remove(provider + "_username")
                    .remove(provider + "_password")
                    .apply();
        }

        if (callback != null)
            callback.complete(status == 0, null, dvrResponse.getMessage());
    }

    @Override
    public void onFailure(Call<DvrCallResponse> call, Throwable t) {
        // The log line names the provider and username but not the password.
        Logger2.error(DvrUtil.TAG, "DVR Login failed: " + providerName + "\nprovider: " + provider + " -- username: " + username + "\n");
        if (callback != null)
            callback.complete(false, null, t.getMessage());
    }
}
