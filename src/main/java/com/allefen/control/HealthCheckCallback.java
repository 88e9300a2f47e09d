/*
 * Reports the result of an IR service health check, timed from a start timestamp the caller
 * supplies. The check succeeds only when the reply is successful, has a body, and is handled
 * within 2200 ms.
 */
package com.allefen.control;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class HealthCheckCallback implements Callback<String> {


    /** The start time. */
    final long startTime;

    /** The result callback. */
    final AsyncCallback callback;


    /**
     * start must be a System.currentTimeMillis() value so that the subtraction below yields
     * elapsed milliseconds.
     */
    HealthCheckCallback(long start, AsyncCallback ref) {
      startTime = start;
      callback = ref;
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {

      boolean success = response.isSuccessful() && response.body() != null;

      // The time is measured when the reply is handled, so any delay before this callback runs
      // counts too.
      long timeSpent = System.currentTimeMillis() - startTime;
      Logger2.debug(IrCodesetManager.TAG, "check ir status:" + (success ? "OK" : "Failed") + " in " + timeSpent + "ms");
      Logger2.debug(IrCodesetManager.TAG, "response.body(): " + response.body());

      // The body is passed on even when the check fails for slowness; for example, a good reply
      // after 2500 ms gives false together with the body.
      if (callback != null) {
        // healthy only if the check answered within 2200 ms
        callback.complete(success && timeSpent<= 2200, response.body(), "");
      }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
      Logger2.debug(IrCodesetManager.TAG, "check health error:" + t.getMessage());
      if (callback != null) {
        // A thrown error reports false with its message, and no time check is made.
        callback.complete(false, null, t.getMessage());
      }
    }
}
