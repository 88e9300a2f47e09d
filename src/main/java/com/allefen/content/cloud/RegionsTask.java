/*
 * Requests the regions of a country on a ThreadManager worker and hands the reply to
 * RegionsCallback; for country "IN" the URL ends in "/epg/schedules/regions?country=IN".
 */
package com.allefen.content.cloud;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.cache.CloudHttp;

final class RegionsTask implements Runnable {
    final String country;
    final AsyncCallback callback;

    RegionsTask(String country, AsyncCallback callback) {
        this.country = country;
        this.callback = callback;
    }

    @Override
    public void run() {
        CloudHttp.get(Settings2.get(AppSettings.SERVER_ENV).getUrl() + String.format("/epg/schedules/regions?country=%s", country), false, new RegionsCallback(this));
    }
}
