/*
 * A Runnable that VastVideoAd.checkVastAd hands to ThreadManager; it fetches the ad tag URL and
 * passes the response to VastResponseCallback.
 */
package com.allefen.ads;

import com.allefen.util.cache.CloudHttp;

class FetchVastTask implements Runnable {

    final VastVideoAd videoAd;

    final String adTagUrl;
    
    FetchVastTask(VastVideoAd videoAd, String adTagUrl) {
        this.videoAd = videoAd;
        this.adTagUrl = adTagUrl;
    }
    
    @Override
    public void run() {
        CloudHttp.get(adTagUrl, true, new VastResponseCallback(this));
    }

}
