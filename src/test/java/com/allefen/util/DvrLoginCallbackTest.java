package com.allefen.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.allefen.dvr.model.DvrCallResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** A DVR sign-in the service answers with an error: the show card is told it failed, nothing is kept. */
@RunWith(RobolectricTestRunner.class)
public class DvrLoginCallbackTest {

    @Test
    public void serviceErrorFailsTheSignIn() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("private_prefs", Context.MODE_PRIVATE);
        AwaitedCallback<Object> callback = new AwaitedCallback<>();
        Response<DvrCallResponse> error = Response.error(503, ResponseBody.create(null, ""));

        new DvrLoginCallback(prefs, "skydish", "viewer", "secret", callback, "Sky Dish").onResponse(null, error);

        callback.await(1);
        assertFalse(callback.success);
        assertNull(prefs.getString("skydish_username", null));
    }
}
