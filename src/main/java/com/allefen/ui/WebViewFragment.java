/*
 * Fragment that shows a single WebView loading the "url" argument, with JavaScript and DOM storage
 * enabled. Arguments are copied into args in onCreate, saved under the "bundle" key along with the
 * WebView state, and merged back on restore. When the "video" flag is set, the page's html5_video
 * element is played once WebViewFragmentClient reports the page finished and again on resume, and
 * paused on pause; pageLoaded gates both calls.
 */
package com.allefen.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allefen.navigation.BaseFragment2;

public class WebViewFragment extends BaseFragment2 {
	static final String TAG = WebViewFragment.class.getName();
	WebView webView = null;
	Bundle args = new Bundle();
	boolean pageLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			args.putAll(getArguments());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A WebView left from an earlier view creation is destroyed before a new one is inflated.
		if (webView != null) {
			webView.destroy();
		}
		webView = (WebView) inflater.inflate(R.layout.webview_simple_layout, container, false);
		return webView;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		enableMediaPlayback(webSettings);

		// With saved state, the page history is restored and no fresh load happens. The clients
		// are attached in both cases; loadUrl below runs only on a fresh start.
		if (savedInstanceState != null && savedInstanceState.containsKey("bundle")) {
			args.putAll(savedInstanceState.getBundle("bundle"));
			webView.setWebViewClient(new WebViewFragmentClient(this));
			pageLoaded = false;
			webView.setWebChromeClient(new WebChromeClient());
			webView.restoreState(savedInstanceState);
		} else {
			// Video pages get a hardware layer; other pages get high render priority and a fully
			// transparent background.
			boolean isVideo = args.getBoolean("video", false);

			if (isVideo) {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

			} else {
				webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
				webView.setBackgroundColor(0x00000000);
			}
			webView.setWebViewClient(new WebViewFragmentClient(this));
			// pageLoaded is reset here and set to true by WebViewFragmentClient.onPageFinished.
			pageLoaded = false;
			webView.setWebChromeClient(new WebChromeClient());
			webView.loadUrl(args.getString("url"));
		}
	}

	@TargetApi(17)
	private void enableMediaPlayback(WebSettings settings) {
		// Lets media start without a user gesture, so the scripted play call is not blocked for
		// lack of one.
		settings.setMediaPlaybackRequiresUserGesture(false);
	}

	/**
	 * Both video calls do nothing until the page has finished loading.
	 */
	void playVideo(WebView webView) {
		if (pageLoaded) {
			webView.loadUrl("javascript:(function() { document.getElementById(\"html5_video\").play(); })()");
		}
	}

	private void pauseVideo(WebView webView) {
		if (pageLoaded) {
			webView.loadUrl("javascript:(function() { document.getElementById(\"html5_video\").pause(); })()");
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// pause player
		if (args.getBoolean("video", false)) {
			pauseVideo(webView);
		}

		webView.onPause();
	}

	@Override
	public void onResume() {
		// The WebView resumes before the play call; in onPause, the pause call runs before the
		// WebView pauses.
		webView.onResume();

		// play player
		if (args.getBoolean("video", false)) {
			playVideo(webView);
		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Set to null after destroy, so a later onDestroy or onCreateView skips the destroy call.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns true when the WebView had history to go back through; false leaves back handling to
	 * the caller.
	 */
	public boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A copy of args is saved under the key that onViewStateRestored checks for.
		outState.putBundle("bundle", new Bundle(args));
		webView.saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
