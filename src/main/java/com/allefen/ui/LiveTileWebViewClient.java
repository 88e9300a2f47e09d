/*
 * WebViewClient for the show card page. After the default handling, each finished page load sends
 * an analytics event with the fragment's showId at that moment and live_tile as both source and
 * carousel.
 */
package com.allefen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allefen.analytics.AnalyticsEvent;

class LiveTileWebViewClient extends WebViewClient {

    final ShowCardFragment fragment;

    LiveTileWebViewClient(ShowCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new AnalyticsEvent().setEventId(261)
                .setContextId(125)
                .setShowId(fragment.showId)
                .setSource("live_tile")
                .setCarousel("live_tile")
                .send();
    }
}
