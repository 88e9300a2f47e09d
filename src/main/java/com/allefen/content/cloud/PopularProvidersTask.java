/*
 * Requests the popular providers for one country on a ThreadManager worker and hands the reply to
 * PopularProvidersCallback.
 */
package com.allefen.content.cloud;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.cache.CloudHttp;

final class PopularProvidersTask implements Runnable {
    final String country;
    final AsyncCallback callback;

    PopularProvidersTask(String country, AsyncCallback callback) {
        this.country = country;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The %S conversion upper-cases the country, so "us" is sent as "US" and a null country as
        // "NULL".
        CloudHttp.get(Settings2.get(AppSettings.SERVER_ENV).getUrl() + String.format("/epg/popularproviders?country=%S", country), false, new PopularProvidersCallback(this));
    }
}
