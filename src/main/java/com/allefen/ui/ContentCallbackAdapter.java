/*
 * Retrofit callback that routes a wrapped program airing request back to the content wall fragment
 * together with the caller's callback and key.
 */
package com.allefen.ui;

import com.allefen.epg.client.RibbonResourceClient.WrapperProgramAiring;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * wrapper class for callback
 */
class ContentCallbackAdapter implements Callback<WrapperProgramAiring> {
    final ContentWallFragment fragment;
    final AsyncCallback callback;
    final String key;

    ContentCallbackAdapter(ContentWallFragment fragment, AsyncCallback callback,
            String key) {
        this.fragment = fragment;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResponse(final Call<WrapperProgramAiring> call,
            final Response<WrapperProgramAiring> response) {
        // Every response, including unsuccessful HTTP statuses, is handed to handleLiveResponse,
        // so status checking happens there and not here.
        this.fragment.handleLiveResponse(response, callback, key);
    }

    @Override
    public void onFailure(final Call<WrapperProgramAiring> call,
                          final Throwable throwable) {
        Logger2.error(fragment.tag, fragment.tag,
                throwable);
        // Network failures are logged under the fragment tag and reported as a plain failure with
        // no result and no message.
        callback.complete(false, null, null);
    }
}
