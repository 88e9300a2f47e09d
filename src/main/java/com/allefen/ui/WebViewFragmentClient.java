/*
 * WebViewClient for WebViewFragment that intercepts links handed back by the web app and marks the
 * page as loaded for video playback.
 */
package com.allefen.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allefen.util.Logger2;

class WebViewFragmentClient extends WebViewClient {
  final WebViewFragment owner;

  WebViewFragmentClient(WebViewFragment webViewFragment) {
    owner = webViewFragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Logger2.debug(WebViewFragment.TAG, "loading url " + url);

    // url handover from webapp
    if (url.startsWith("peel")) {
      // Prefixed URLs that contain any of these words anywhere are opened as a VIEW intent that
      // reuses an existing activity instance; other prefixed URLs close the host activity.
      // Returning true stops the WebView from loading them, and false lets it load normally.
      if (url.contains("programs") || url.contains("tunein") || url.contains("remote") || url.contains("home")) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.startActivity(intent);
      } else {
        owner.getActivity().finish();
      }
      return true;
    }
    return false;
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    // Set before playVideo, which does nothing while this flag is false.
    owner.pageLoaded = true;

    // play video
    if (owner.args.getBoolean("video", false)) {
      owner.playVideo(owner.webView);
    }
  }

}
