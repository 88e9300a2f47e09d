package com.allefen.control.fruit;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Class SonyIpCallback handles SonyIpControlClient's enqueue result.
 */
final class SonyIpCallback implements Callback<String> {

    /** The callback receiving the result. */
    final AsyncCallback listener;

    /**
     * Instantiates a new SonyIpCallback object.
     * 
     * @param callback
     *            the callback
     */
    SonyIpCallback(AsyncCallback callback) {
        listener = callback;
    }

    /*
     * @see
     * retrofit2.Callback#onResponse(retrofit2.Call, retrofit2.Response)
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Non-2xx replies also arrive here, with success false and, under Retrofit, a null body.
        boolean success = response.isSuccessful();
        String result = response.body();
        Logger2.debug(SonyIpControl.TAG, "Sony TV send command result:" + success + "/" + result);
        listener.complete(success, result, null);
    }

    /*
     * @see
     * retrofit2.Callback#onFailure(retrofit2.Call, java.lang.Throwable)
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Network failures report false with no result or message; the Throwable is not passed on.
        listener.complete(false, null, null);
    }

}
