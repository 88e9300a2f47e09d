/*
 * When run, passes the stored url to NotificationUtil.sendTrackingRequests; it loads nothing into
 * the web view.
 */
package com.allefen.main;

import com.allefen.util.NotificationUtil;

class LoadUrlRunnable  implements Runnable {
        final String url;
        final WebViewFragmentHTML5Activity activity;

        LoadUrlRunnable(WebViewFragmentHTML5Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void run() {
            NotificationUtil.sendTrackingRequests(url);
        }
    }
