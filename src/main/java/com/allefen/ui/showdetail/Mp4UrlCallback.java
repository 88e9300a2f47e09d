/*
 * OkHttp response handler for the link request queued by Mp4UrlFetcher, turning the outcome into a
 * complete call on the wrapped AsyncCallback. A successful response whose body reads as a string
 * is parsed by Gson into AutoPlayUrls and reported as success. A network failure, a non-success
 * status, a missing body, or an exception while reading or parsing is logged with the requested id
 * and reported as failure with a null result. Both methods run on an OkHttp background thread.
 */
package com.allefen.ui.showdetail;

import com.google.gson.Gson;
import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class Mp4UrlCallback implements Callback {

    /**
     * Raw-typed and may be null; then no result is reported and failures are not logged.
     */
    final AsyncCallback callback;

    final String youtubeId;

    Mp4UrlCallback(AsyncCallback callback, String youtubeId) {
        this.callback = callback;
        this.youtubeId = youtubeId;
    }

    @Override
    public void onFailure(Request request, IOException throwable) {
        if (callback != null) {
            Logger2.error(Mp4UrlFetcher.TAG, "error in fetching mp4 url for :: " + youtubeId);
            callback.complete(false, null, "failure in getting mp4 data");
        }
    }

    @Override
    public void onResponse(Response response) {
        // isSuccessful holds only for 2xx status codes.
        if (response.isSuccessful()) {
            Logger2.debug(Mp4UrlFetcher.TAG, "response success full for  " + youtubeId);
            String jsonData = null;
            try {

                if (response.body() != null) {
                    jsonData = response.body().string();
                    if (jsonData != null) {
                        AutoPlayUrls mp4AutoPlayUrl = new Gson().fromJson(jsonData, AutoPlayUrls.class);
                        if (callback != null) {
                            callback.complete(true, mp4AutoPlayUrl, "success in getting autoplay urls");
                        }
                    } else {
                        if (callback != null) {
                            Logger2.error(Mp4UrlFetcher.TAG, "error in fetching mp4 url for :: " + youtubeId);
                            callback.complete(false, null, "failure in getting mp4 data");
                        }
                    }
                } else {
                    if (callback != null) {
                        Logger2.error(Mp4UrlFetcher.TAG, "error in fetching mp4 url for :: " + youtubeId);
                        callback.complete(false, null, "failure in getting mp4 data");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    Logger2.error(Mp4UrlFetcher.TAG, "error in fetching mp4 url for :: " + youtubeId);
                    callback.complete(false, null, "failure in getting mp4 data");
                }
            } catch (Exception e) {
                if (callback != null) {
                    Logger2.error(Mp4UrlFetcher.TAG, "error in fetching mp4 url for :: " + youtubeId);
                    callback.complete(false, null, "failure in getting mp4 data");
                }
            }
        } else {
            // A failed response's body is closed to release its connection; a close error is
            // ignored since failure is reported next.
            if (response.body() != null) {
                try {
                    response.body().close();
                } catch (IOException ignored) {
                }
            }
            if (callback != null) {
                Logger2.error(Mp4UrlFetcher.TAG, "error in fetching mp4 url for :: " + youtubeId);
                callback.complete(false, null, "failure in getting mp4 data");
            }
        }
    }
}
