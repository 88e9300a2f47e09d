/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): requests
 * ads. It fetches the ad tag's VAST answer off the main thread and takes the first MediaFile of
 * its first ad; a VAST answer without one (or no answer) ends in a no-fill error to the error
 * listeners. The ads manager it hands on plays that media file in the display container's player.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private static final Pattern MEDIA_FILE = Pattern.compile(
            "<MediaFile[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^\\s<\\]]+)", Pattern.CASE_INSENSITIVE);

    private final ImaSdkSettings settings;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    AdsLoader(ImaSdkSettings settings) {
        this.settings = settings;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        new Thread(new RequestTask(request), "ima-request").start();
    }

    public void contentComplete() {
    }

    /** The media file of the VAST answer, or null. */
    static String fetchMediaFile(String adTagUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(adTagUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                Matcher media = MEDIA_FILE.matcher(out.toString("UTF-8"));
                return media.find() ? media.group(1) : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    void deliver(AdsRequest request, String mediaUrl) {
        if (mediaUrl == null) {
            AdErrorEvent event = new AdErrorEvent(new AdError(AdError.NO_FILL, "No ads for " + request.getAdTagUrl()));
            for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                listener.onAdError(event);
            }
            return;
        }
        AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(request.getAdDisplayContainer().getPlayer(), mediaUrl));
        for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
            listener.onAdsManagerLoaded(event);
        }
    }

    /** Fetches the VAST answer on its own thread, then runs again on the main thread to deliver it. */
    private final class RequestTask implements Runnable {
        final AdsRequest request;
        boolean fetched;
        String mediaUrl;

        RequestTask(AdsRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (fetched) {
                deliver(request, mediaUrl);
            } else {
                mediaUrl = fetchMediaFile(request.getAdTagUrl());
                fetched = true;
                new Handler(Looper.getMainLooper()).post(this);
            }
        }
    }
}
