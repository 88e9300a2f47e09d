/*
 * Sets the adapter's spotlightLoaded flag each time a page finishes loading in the spotlight
 * WebView; nothing here sets it back to false.
 */
package com.allefen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SpotlightWebViewClient extends WebViewClient {

    final SpotlightViewHolder holder;
    final RibbonAdapter adapter;

    SpotlightWebViewClient(SpotlightViewHolder holder, RibbonAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        holder.adapter.spotlightLoaded = true;
    }
}
