package com.allefen.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.util.ThreadManager;

/**
 * Shows a pushed web page or video ("url") full screen in an HTML5 web view. The notification it
 * came from is cleared, and its "tracker" url is hit once.
 */
public class WebViewFragmentHTML5Activity extends Activity {

    private static final String TAG = WebViewFragmentHTML5Activity.class.getName();

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.main_webview);
        webView = (WebView) findViewById(ViewIds.webcontent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(!getIntent().getBooleanExtra("video", false));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        showPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent);
    }

    private void showPage(Intent intent) {
        int notiId = intent.getIntExtra("noti_id", -1);
        if (notiId > -1) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notiId);
        }
        String tracker = intent.getStringExtra("tracker");
        if (!TextUtils.isEmpty(tracker)) {
            ThreadManager.submitTask(TAG, "tracking", new LoadUrlRunnable(this, tracker));
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
