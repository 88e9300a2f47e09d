/*
 * Starts an asynchronous lookup of auto-play video links for an id. A null or empty id fails at
 * once, on the caller's thread, with a null result. Otherwise a GET is queued on a new
 * OkHttpClient and Mp4UrlCallback reports later on OkHttp's background thread, so callers that
 * touch views must post to the main thread, as AutoPlayUrlCallback does.
 */
package com.allefen.ui.showdetail;

import android.text.TextUtils;

import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class Mp4UrlFetcher {

    public static final String TAG = Mp4UrlFetcher.class.getName();

    /**
     * @param youtubeId   youtube id is used to fetch mp4 url which is used for streaming
     * @param mp4Callback callback which is called back with success or failure state
     */
    public static void fetchMp4Url(String youtubeId, AsyncCallback<AutoPlayUrls> mp4Callback) {
        if (TextUtils.isEmpty(youtubeId)) {
            if(mp4Callback != null){
                Logger2.error(TAG, "error in fetching mp4 url for :: " + youtubeId);
                mp4Callback.complete(false, null, "youtube id cannot be null or empty");
            }
        } else {
            OkHttpClient client = new OkHttpClient();
            // With base B, id abc and country code C from settings, the URL is
            // B/links/abc?country=C.
            Request request = new Request.Builder()
                    .url(String.format("%s/links/%s?country=%s", Settings2.get(AppSettings.VIDEO_LINKS_URL), youtubeId, Settings2.get(AppSettings.COUNTRY_ISO_CODE)))
                    .build();

            Logger2.debug(TAG, "requesting mp4 url for :: " + youtubeId);

            client.newCall(request).enqueue(new Mp4UrlCallback(mp4Callback, youtubeId));
        }
    }
}
