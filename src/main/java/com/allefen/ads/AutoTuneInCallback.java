/*
 * Handles the auto tune-in lookup started by loadAutoTuneInChannel and turns it into a Channel for
 * the caller's callback. A successful response is checked against its optional start and end time,
 * then its call signs are matched to a channel through ChannelUtils2; each outcome, including HTTP
 * errors, ends in one call to the listener when it is set. Analytics events mark success or
 * failure, and the waterfall queue is not touched.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AutoTuneIn;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DebugToast;
import com.allefen.util.Logger2;
import com.allefen.util.json.GsonProvider;

import java.util.List;

class AutoTuneInCallback implements retrofit2.Callback<AutoTuneIn> {

    final AdWaterfallLoader loader;
    final int trackingId;
    /**
     * Holds the qp value given to the constructor; it is sent as the guid of the tracking events.
     */
    final String tabId;
    final AdProvider provider;
    final AsyncCallback listener;

    AutoTuneInCallback(AdWaterfallLoader loader, int trackingId, String qp, AdProvider provider, AsyncCallback cb) {
        this.loader = loader;
        this.trackingId = trackingId;
        this.tabId = qp;
        this.provider = provider;
        this.listener = cb;
    }

    @Override
    public void onResponse(retrofit2.Call<AutoTuneIn> call, retrofit2.Response<AutoTuneIn> response) {
        AnalyticsEvent.logResponseWithId(trackingId, response, 1);

        if (response.isSuccessful() && response.body() != null) {
            AutoTuneIn ati = response.body();
            List<String> callSigns = ati.getCallSigns();
            Logger2.debug(TAG, "#### auto tune-in response received and call signs are " + callSigns.toString());

            loader.trackAutoTuneIn(222, tabId, provider, trackingId);

            // Missing start or end time counts as always valid; otherwise start is included and
            // end excluded, e.g. start 1000, end 2000: now 1999 is valid, 2000 is not.
            boolean validTime = false;
            if (ati.getStartTime() == null || ati.getEndTime() == null ||
                    (System.currentTimeMillis() >= ati.getStartTime().getTime() && System.currentTimeMillis() < ati.getEndTime().getTime())) {
                validTime = true;
            }

            if (validTime) {
                // An empty list is reported as a failure rather than searched.
                if (!callSigns.isEmpty()) {
                    // Null means none of the call signs matched a channel from the user's setup,
                    // as the failure message says.
                    Channel ch = ChannelUtils2.findFirstChannel(callSigns);
                    if (ch != null) {
                        Logger2.debug(TAG, "#### saved channel to auto tune " + ch.getCallsign());

                        if (listener != null) {
                            listener.complete(true, ch, "received auto tune in channel " + ch.getChannelNumber());
                        }
                    } else {
                        Logger2.error(TAG, "#### no channel information found in user setup to auto tune");

                        if (listener != null) {
                            listener.complete(false, null, "#### no channel information found in user setup to auto tune");
                        }
                    }
                } else {
                    Logger2.error(TAG, "#### received empty call signs from server to auto tune");

                    if (listener != null) {
                        listener.complete(false, null, "#### received empty call signs from server to auto tune");
                    }
                }
            } else {
                Logger2.error(TAG, " current time is outside valid time range (start: " + ati.getStartTime() + " -- end: " + ati.getEndTime());
                if (listener != null) {
                    listener.complete(false, null, "auto tune in campaign outside start/end time range");
                }
            }

            // The body is serialized to JSON only when debug toasts are enabled, since the text is
            // built just for them.
            if(DebugToast.isDebugToastEnabled()) {
                DebugToast.logWithElapsed("BullzEye auto tune in campaignDetails success: "+ GsonProvider.getGson().toJson(response.body()));
            }
        } else {
            Logger2.error(TAG, "#### didn't find auto tune-in response from server");
            // An unsuccessful or empty response is tracked with the same failure event id as a
            // network failure.
            loader.trackAutoTuneIn(223, tabId, provider, trackingId);

            if (listener != null) {
                listener.complete(false, null, "#### didn't find auto tune-in response from server");
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AutoTuneIn> call, Throwable t) {
        // Unlike onResponse, a failure arriving while the loader is paused is only logged, neither
        // tracked nor reported to the listener.
        if (loader.paused) {
            Logger2.error(TAG, loader.logPrefix + "shutdown getRemoteSkin:onFailure");
        } else {
            loader.trackAutoTuneIn(223, tabId, provider, trackingId);
            Logger2.error(TAG, "#### failed to receive auto tune-in response from server");

            if (listener != null) {
                listener.complete(false, null, "#### failed to receive auto tune-in response from server");
            }
            DebugToast.logWithElapsed("BullzEye autoTune campaignDetails failure: "+t.getMessage());
            Logger2.error(TAG, "loadAutoTuneInChannelDetails:onFailure = HTTP failed?", t);
        }
    }

    static final String TAG = AdWaterfallLoader.TAG;
}
