/*
 * Runs on a ThreadManager worker to fetch the lineup URL that LineupService has already built,
 * then hands the reply and the country to ZipLineupCallback for parsing.
 */
package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;
import com.allefen.util.cache.CloudHttp;

final class ZipLineupTask implements Runnable {
    final String url;
    final AsyncCallback callback;
    final String country;

    ZipLineupTask(String url, AsyncCallback callback, String country) {
        this.url = url;
        this.callback = callback;
        this.country = country;
    }

    @Override
    public void run() {
        CloudHttp.get(url, false, new ZipLineupCallback(this));
    }
}
