/*
 * Requests the subregions of a region in a country on a ThreadManager worker and hands the reply
 * to SubregionsCallback; region "KA" with country "IN" gives base +
 * "/epg/schedules/subregionsbyregion/KA?country=IN".
 */
package com.allefen.content.cloud;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.cache.CloudHttp;

final class SubregionsTask implements Runnable {
    final String region;
    final String country;
    final AsyncCallback callback;

    SubregionsTask(String region, String country, AsyncCallback callback) {
        this.region = region;
        this.country = country;
        this.callback = callback;
    }

    @Override
    public void run() {
        CloudHttp.get(Settings2.get(AppSettings.SERVER_ENV).getUrl() + String.format("/epg/schedules/subregionsbyregion/%s?country=%s", region, country), false, new SubregionsCallback(this));
    }
}
