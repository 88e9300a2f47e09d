/*
 * Checks the body returned for the ad tag URL before the IMA SDK is asked to load it. A successful
 * body with VAST markup is rendered only if it also has an ad element with an id. A non-empty body
 * without VAST markup is rendered as is. Every other outcome unbinds the ad and reports failure to
 * adCallback. All of them except the empty-body case also send analytics event 223 with the ad's
 * slot, names, location, unit and request timestamp.
 */
package com.allefen.ads;

import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;

class VastResponseCallback extends AsyncCallback<String> {

    final FetchVastTask fetchTask;
    
    VastResponseCallback(FetchVastTask fetchTask) {
        this.fetchTask = fetchTask;
    }
    
    @Override
    public void run() {
        // An empty successful response does not render and is reported to adCallback as a failure.
        if (success) {
            // A null or empty result goes to the branch below, the only failure path that sends no
            // analytics event.
            if (!TextUtils.isEmpty(result)) {
                // here check if <ad id= and <vast--- is in there
                String vastXml = result.toLowerCase();
                if (vastXml.contains("<vast")) {
                    // the xml must contain at least one ad id so it's loadable
                    if (vastXml.contains("<ad id="))
                        fetchTask.videoAd.renderVastAd(fetchTask.adTagUrl);
                    else {
                        // missing ad id for a VAST xml
                        new AnalyticsEvent()
                                .setEventId(223)
                                .setContextId(fetchTask.videoAd.slot)
                                .setType(fetchTask.videoAd.getDisplayTypeName())
                                .setProvider(fetchTask.videoAd.getProviderTypeName())
                                .setDisplayName(fetchTask.videoAd.sourceName)
                                .setMessage("missing \"<ad id=\" for VAST xml")
                                .setGuid(fetchTask.videoAd.requestTimestamp)
                                .setSource(fetchTask.videoAd.adLocation)
                                .setScreen(fetchTask.videoAd.adUnitId)
                                .send();
                        // Reaching here means the body has VAST markup but no ad with an id, so
                        // nothing could play.
                        fetchTask.videoAd.unbindVideo();
                        if (fetchTask.videoAd.adCallback != null)
                            fetchTask.videoAd.adCallback.complete(false, 0, result + " -- " + message);
                    }
                } else {
                    // no VAST markup to check, request the ad as is
                    fetchTask.videoAd.renderVastAd(fetchTask.adTagUrl);
                }
            } else {
                // The callback message joins the empty result and the response message with " --
                // ".
                fetchTask.videoAd.unbindVideo();
                if (fetchTask.videoAd.adCallback != null)
                    fetchTask.videoAd.adCallback.complete(false, 0, result + " -- " + message);
            }
        } else {
            // A failed fetch puts the ad tag URL in the analytics message; the callback still
            // receives result and message joined by " -- ".
            new AnalyticsEvent()
                    .setEventId(223)
                    .setContextId(fetchTask.videoAd.slot)
                    .setType(fetchTask.videoAd.getDisplayTypeName())
                    .setProvider(fetchTask.videoAd.getProviderTypeName())
                    .setDisplayName(fetchTask.videoAd.sourceName)
                    .setMessage("failed response from " + fetchTask.adTagUrl)
                    .setGuid(fetchTask.videoAd.requestTimestamp)
                    .setSource(fetchTask.videoAd.adLocation)
                    .setScreen(fetchTask.videoAd.adUnitId)
                    .send();
            fetchTask.videoAd.unbindVideo();
            if (fetchTask.videoAd.adCallback != null)
                fetchTask.videoAd.adCallback.complete(false, 0, result + " -- " + message);
        }
    }
    
}
