/*
 * A spotlight row whose WebView runs JavaScript with no zoom controls or scrollbars. A
 * SpotlightWebViewClient sets the adapter's loaded flag when a page finishes.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

final class SpotlightViewHolder extends RecyclerView.ViewHolder{

    final RibbonAdapter adapter;
    WebView webView;
    LinearLayout transparentLayout;

    public SpotlightViewHolder(RibbonAdapter ribbonAdapter, View convertView) {
        super(convertView);
        this.adapter = ribbonAdapter;
        webView = (WebView) convertView.findViewById(ViewIds.spotlight_tile);
        transparentLayout = (LinearLayout) convertView.findViewById(ViewIds.transparent_layout);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The client gets both the holder and the adapter, and it sets the flag through the
        // holder's adapter.
        WebViewClient webViewClient = new SpotlightWebViewClient(this, adapter);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
    }
}
