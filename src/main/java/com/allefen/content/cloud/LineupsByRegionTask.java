/*
 * Runs on a ThreadManager worker to request the lineups for a region and country, adding the
 * subregion code only when one is given, and hands the reply to LineupsByRegionCallback.
 */
package com.allefen.content.cloud;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.cache.CloudHttp;

final class LineupsByRegionTask implements Runnable {
    final String region;
    final String country;
    final String subregion;
    final AsyncCallback callback;

    LineupsByRegionTask(String region, String country, String subregion, AsyncCallback callback) {
        this.region = region;
        this.country = country;
        this.subregion = subregion;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Example: region "KA", country "IN" and subregion "BLR" give base +
        // "/epg/schedules/lineupsbyregion/KA?country=IN&subregioncode=BLR"; a null subregion
        // leaves off the last parameter.
        String url = Settings2.get(AppSettings.SERVER_ENV).getUrl() + String.format("/epg/schedules/lineupsbyregion/%s?country=%s", region, country) + (subregion == null ? "" : ("&subregioncode=" + subregion));
        CloudHttp.get(url, false, new LineupsByRegionCallback(this));
    }
}
