package com.allefen.util;

import com.allefen.apiv2.client.PeelCloud;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls each tracking URL of a notification once; the answers are not read.
 */
final class TrackingUrlTask implements Runnable {
    final String[] urls;

    TrackingUrlTask(String[] urls) {
        this.urls = urls;
    }

    @Override
    public void run() {
        for (String url : urls) {
            try {
                Response response = PeelCloud.getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute();
                Logger2.debug(NotificationUtil.TAG, "tracking " + url + ": " + response.code());
                response.close();
            } catch (IOException | IllegalArgumentException e) {
                Logger2.error(NotificationUtil.TAG, "tracking " + url, e);
            }
        }
    }
}
