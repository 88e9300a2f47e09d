/*
 * Fetches an ordered list of ad providers from the ad server and tries them in turn in one
 * container until one delivers, optionally repeating the whole round on a timer. loadWaterfall and
 * loadAd may come in either order: loadAd starts only when fetched data is pending, and
 * WaterfallCallback starts only when a load config exists. requestProviderAd builds an ad for the
 * current WaterfallQueue entry, each ad reports through AdCompletionListener, and
 * retryOrMoveToNext picks the next entry now or after a delay. Callbacks and delayed tasks share
 * the volatile fields, and the completion and premium tile callbacks drop results while paused.
 */
package com.allefen.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
import com.allefen.ad.AdWaterfall;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DebugToast;
import com.allefen.util.DeviceInfo;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

import retrofit2.Call;

/**
 * Loads the ad waterfall from the server and requests ads from its providers in priority order
 * until one of them delivers an ad.
 */
public class AdWaterfallLoader {

    final Context context;
    /**
     * Supplies the context id logged with the waterfall request, response and premium tile events.
     */
    final AdPlacement trackingContext;
    /**
     * Ad type handed to every ad built here; REMOTE_SKIN makes WaterfallCallback return the top
     * provider instead of starting ads.
     */
    final AdType placement;

    /**
     * Handle of the pending delayed task, either a RefreshTask for the next round or a
     * LoadProviderTask for the next provider; kept so it can be cancelled before another is
     * posted.
     */
    private volatile Runnable refreshTask;
    /**
     * Set while a waterfall request is in flight and cleared by both WaterfallCallback outcomes; a
     * second loadWaterfall meanwhile fails at once instead of sending another request.
     */
    volatile boolean loadingWaterfall = false;
    /**
     * Seconds between full rounds, from the server; null, zero or less means no automatic refresh
     * and makes resumeAd just show the current ad.
     */
    volatile Integer waterfallRefreshInterval;
    /**
     * Non-null only between a successful fetch and the next startWaterfall, so loadAd can tell
     * that data is waiting to be used.
     */
    volatile AdWaterfall waterfall;
    /**
     * Set by loadAd and cleared by stopAd; PremiumTileCallback and resumeAd treat null as a
     * stopped loader.
     */
    volatile AdLoadConfig loadAdConfig;
    /**
     * Ad currently being loaded or shown; compared by provider id in requestProviderAd to restart
     * rather than rebuild a DFP ad.
     */
    volatile AbstractAd selectedAd;
    /**
     * Provider list of the last successful fetch, kept so resumeAd can rebuild a full queue for
     * the next round.
     */
    volatile List<AdProvider> adProviders;
    /**
     * Cursor over the current round; requestProviderAd and retryOrMoveToNext need it non-null.
     */
    volatile WaterfallQueue waterfallQueue;
    /**
     * True after pauseAd, releaseSelectedAd or stopAd until startWaterfall or resumeAd clears it.
     */
    volatile boolean paused = false;
    /**
     * Log prefix captured at pause time, built before stopAd clears loadAdConfig so later shutdown
     * logs still show the ids.
     */
    volatile String logPrefix;
    /**
     * Passed into every ad built here so its outcome returns to retryOrMoveToNext.
     */
    AsyncCallback<Integer> adCompletedListener = new AdCompletionListener(this);

    private AdWaterfallListener adListener;

    public AdWaterfallLoader(Context context, AdPlacement trackingContext, AdType placement) {
        this.context = context;
        this.trackingContext = trackingContext;
        this.placement = placement;
    }

    /**
     * Check for Configuration and load Waterfall
     */
    public void loadWaterfall(final String tabId, AdUnitType adUnitType, CountryCode cc, AsyncCallback<AdProvider> cb) {
        Logger2.error(TAG, buildLogPrefix() + "loadWaterfall = " + adUnitType + " tabId "+tabId);

        // Ads are refused outright for the CN country setting or when offline, without contacting
        // the server.
        if(Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN || PeelCloud.isOffline()) {
            if (cb != null) {
                cb.complete(false, null,  "no ads offline or CN");
            }
        } else if (loadingWaterfall) {
            if (cb != null) {
                cb.complete(false, null,  "waterfall is already loading now");
            }
        } else {
            // Set before the request is enqueued so an overlapping call is refused;
            // WaterfallCallback clears it on response or failure.
            loadingWaterfall = true;
            Call<AdWaterfall> call = PeelCloud.getAdResourceClient().getAdWaterfall(adUnitType, cc, AdRequestUtils.getWaterfallCellId());

            // The same timestamp string goes to the request event here and to the response event
            // in WaterfallCallback, so the two can be paired.
            String timestamp = Long.toString(System.currentTimeMillis());
            AnalyticsEvent.logEvent(219, trackingContext.getContextId(), call.request().url().toString(), timestamp, tabId, 0);
            DebugToast.logWithElapsed("BullzEye waterfall "+adUnitType+" start");
            call.enqueue(new WaterfallCallback(this, adUnitType, cb, timestamp, tabId));
        }
    }

    /**
     * Stores the load configuration and starts the waterfall if its data is already loaded
     */
    public void loadAd(ViewGroup adContainer, String aId, String display, int videoMaxDur, boolean auto, String siConf, AsyncCallback<Integer> cb) {
        Logger2.error(TAG, "("+display+") loadAd");
        if(Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN || PeelCloud.isOffline()) {
            if (cb != null) {
                cb.complete(false, null,  "no ads offline or CN");
            }
        } else {
            // Replaces any earlier config; ads built afterwards use this container, ids and
            // callback.
            loadAdConfig = new AdLoadConfig(adContainer, aId, display, videoMaxDur, auto, siConf, cb);
            // Starts now only if fetched data is waiting; otherwise WaterfallCallback starts the
            // waterfall when data arrives, provided this config is still set.
            if (waterfall != null) {
                startWaterfall();
            }
        }
    }

    /**
     * Fetch adProvider data from the available waterfall and request ad from lowest priortiy
     */
    void startWaterfall() {
        Logger2.error(TAG, buildLogPrefix() + "Start waterfall");
        // Clearing paused re-enables the completion callbacks; clearing waterfall means a later
        // loadAd will not restart this round, only a fresh fetch or resumeAd will.
        paused = false;
        waterfall = null;

        // Needs waterfallQueue set; the queue is empty when every provider was a FACEBOOK or ADEX
        // one without placement ids, and that is reported to the load callback.
        AdProvider ap = waterfallQueue.getCurrentProvider();
        if (ap == null) {
            Logger2.error(TAG, "Program error: make sure waterfallQueue has at lead one adProvider at this point");
            if (loadAdConfig != null && loadAdConfig.callback != null) {
                loadAdConfig.callback.complete(false, 0, "no adProvider in waterfallQueue");
            }
        } else{
            requestProviderAd(ap);
        }
    }

    /**
     * Request ad from provider with display at the lowest priority in the given waterfall with load configuration
     */
    void requestProviderAd(AdProvider adProvider) {
        Logger2.error(TAG, buildLogPrefix() + "requestProviderAd = " + adProvider.getProviderType() + ", " + adProvider.getDisplayType());
        AdProviderType apt = adProvider.getProviderType();
        AdDisplayType ad = adProvider.getDisplayType();
        // True when the current selectedAd came from a provider with this same id, which for DFP
        // means the ad is restarted instead of fetching a new premium tile.
        boolean hasPreviousProviderFailed = false;
        if (selectedAd!=null) {
            String adId = selectedAd.getProvider().getId();
            hasPreviousProviderFailed =    (adId.equals(adProvider.getId()));
        } else {
            hasPreviousProviderFailed = false;
        }

        if(loadAdConfig.adContainer == null) {
            Logger2.error(TAG, "\n\n loadAdConfig.adContainer is NULL! \n\n");
        } else if (adProvider.isWifiRequired() && !DeviceInfo.isWifiConnected(context)) {
            String errorMsg = adProvider.getId() + " requires wifi but we are not on wifi network, skip to next ad provider";
            Logger2.error(TAG, errorMsg);
            retryOrMoveToNext(false, 0, errorMsg);
        } else {
            boolean updated = false;
            // DFP video and banner ads need premium tile details first, fetched asynchronously;
            // PremiumTileCallback then builds and starts the ad.
            if(apt == AdProviderType.DFP) {
                if (ad == AdDisplayType.VIDEO || ad == AdDisplayType.BANNER) {
                    if(!hasPreviousProviderFailed) {
                        loadPremiumTile(adProvider);
                    } else {
                        // same provider as the current ad: just restart it
                        updated = true;
                    }
                }  else {
                    String errorMsg = "Data error: unknown type for DFP = " + ad;
                    Logger2.error(TAG, errorMsg);
                    retryOrMoveToNext(false, 0, errorMsg);
                }
            } else if (apt == AdProviderType.ADEX) {
                // ADEX uses a DfpBannerAd with the placement id of the current queue entry and no
                // tile details.
                updated = true;
                String placementId = waterfallQueue.getCurrentPlacementId();
                selectedAd = new DfpBannerAd(context, loadAdConfig.videoMaxDur, loadAdConfig.aId, loadAdConfig.display, adProvider, loadAdConfig.adContainer, placement, placementId, null, adCompletedListener);
            } else if(apt == AdProviderType.FACEBOOK) {
                // FACEBOOK entries are one per placement id, so consecutive failures walk the
                // provider's ids in order.
                updated = true;
                String placementId = waterfallQueue.getCurrentPlacementId();
                selectedAd = new FacebookAd(context, loadAdConfig.videoMaxDur, loadAdConfig.aId, loadAdConfig.display, adProvider, loadAdConfig.adContainer, placement, placementId, adCompletedListener, null);

                ((FacebookAd)(selectedAd)).setAuto(loadAdConfig.auto);
            }  else if(apt == AdProviderType.PEEL) {
                Logger2.error(TAG, "PEEL not included in the regular waterfall loop");
            } else if (apt == AdProviderType.ADEX_NATIVE) {
                updated = true;
                String placementId = waterfallQueue.getCurrentPlacementId();
                selectedAd = new AdMobNativeAd(context, loadAdConfig.videoMaxDur, loadAdConfig.aId, loadAdConfig.display, adProvider, loadAdConfig.adContainer, placement, placementId, adCompletedListener);
            } else {
                String errorMsg = "Data error: wrong provider = " + adProvider.getProviderType();
                Logger2.error(TAG, errorMsg);
                retryOrMoveToNext(false, 0, errorMsg);
            }

            // Synchronous branches start their ad here; a new DFP ad starts later from
            // PremiumTileCallback, while a repeated DFP provider restarts the current ad here.
            if (updated) {
                startSelectedAd();
            }
        }
    }

    /**
     * Fetch autoTuneIn data from corresponding adProvider
     */
    public void loadAutoTuneInChannel(final int impressionId, String qp, AdProvider provider, AsyncCallback<Channel> cb) {
        Logger2.error(TAG, buildLogPrefix() + "loadAutoTuneInChannelDetails = " + provider.getProviderType() + ", " + provider.getDisplayType());

        // The result goes to cb through AutoTuneInCallback; the waterfall queue is not touched.
        String userId = ContentRoomManager.getSavedUserId();
        DebugToast.logWithElapsed("BullzEye autoTune in campaignDetails start");
        PeelCloud.getAdResourceClient().getAutoTuneIn(userId).enqueue(new AutoTuneInCallback(this, impressionId, qp, provider, cb));
    }

    /**
     * Sends one analytics event of the given id for an auto tune-in lookup; qp is recorded as the
     * guid and the source is derived from impressionId.
     */
    public void trackAutoTuneIn(int type, String qp, AdProvider provider, int impressionId) {
        new AnalyticsEvent()
                .setEventId(type)
                .setContextId(impressionId)
                .setType(AdUnitType.AUTO_TUNE_IN.toString())
                .setProvider(provider.getProviderType().toString())
                .setGuid(qp)
                .setSource(DeviceUtils.getSource(impressionId))
                .send();
    }

    /**
     * Load premium tile campaign details for a DFP provider
     */
    private void loadPremiumTile(final AdProvider provider) {
        Logger2.error(TAG, buildLogPrefix() + "loadPremiumTileDetails = " + provider.getProviderType() + ", " + provider.getDisplayType());
        // Fetched per user, display type and provider type; PremiumTileCallback then either starts
        // the ad or advances the waterfall.
        String userId = ContentRoomManager.getSavedUserId();
        DebugToast.logWithElapsed("BullzEye premiumTile campaignDetails "+provider.getProviderType()+", "+provider.getDisplayType() + " starts");
        PeelCloud.getAdResourceClient().getPremiumTile(userId, provider.getDisplayType(), provider.getProviderType()).enqueue(new PremiumTileCallback(this, provider));
    }

    /**
     * Stop requesting ad for showing waterfall UI and retry another provider or next round with updated waterfall data.
     */
    final void retryOrMoveToNext(boolean success, Integer resultCode, String message) {
        Logger2.error(TAG, buildLogPrefix() + "retryOrMoveToNext = " + success + ", " + resultCode + ", " + message);

        // A null current provider means the round has already ended; the load callback hears of it
        // but nothing is rescheduled.
        if (waterfallQueue.getCurrentProvider() == null) {
            Logger2.error(TAG, "Code error: waterfall had ended unexpectedly");
            if (loadAdConfig != null && loadAdConfig.callback != null) {
                loadAdConfig.callback.complete(false, resultCode, "Code error: waterfall had ended unexpectedly");
            }
        } else {
            final long interPlacementIdWaitMillis;
            // After a success the next request waits the provider's refresh interval times 1000,
            // e.g. 30 becomes 30000 ms; after a failure the wait is 0.
            if (success) {
                interPlacementIdWaitMillis = waterfallQueue.getCurrentProvider().getRefreshInterval() * 1000L;
            } else {
                interPlacementIdWaitMillis = 0;
            }

            // Captured before the queue moves, for the FACEBOOK-to-FACEBOOK check below.
            AdProvider oldAdProvider = waterfallQueue.getCurrentProvider();
            // On success ADEX, FACEBOOK and PEEL end the round, while DFP and other types stay
            // current, so the same provider is requested again after its refresh interval.
            final AdProvider newAdProvider = waterfallQueue.moveToNextProvider(success, resultCode, message);
            // Round ended: report success if any entry in it succeeded, else pass this last
            // failure on.
            if (newAdProvider == null) {
                if (loadAdConfig != null && loadAdConfig.callback != null) {
                    //notify that waterfall is done.
                    if (waterfallQueue.hasSucceeded()) {
                        loadAdConfig.callback.complete(true, resultCode, "At least one ad was successful in the waterfall");
                    } else {
                        loadAdConfig.callback.complete(false, resultCode, message);
                    }

                    //start the refresh, if needed
                    if (waterfallRefreshInterval != null && waterfallRefreshInterval > 0) {
                        // Any pending task is cancelled first so the loader tracks a single
                        // delayed task.
                        if (refreshTask != null) {
                            ThreadManager.removeAdCallbacks(refreshTask);
                        }
                        refreshTask = ThreadManager.postAdDelayed(TAG, "restart waterfall", new RefreshTask(this), waterfallRefreshInterval * 1000L);
                    }
                }
            } else {
                long waitMillis = interPlacementIdWaitMillis;
                // override the new interPlacementIdWaitMillis if success to be false with two same FACEBOOK providers
                // for different Placement Id IF not success
                if (!success && oldAdProvider.getProviderType() == AdProviderType.FACEBOOK
                        && newAdProvider.getProviderType() == AdProviderType.FACEBOOK) {
                    waitMillis = newAdProvider.getInterPlacementIdWaitMillis();
                }

                if (refreshTask != null) {
                    ThreadManager.removeAdCallbacks(refreshTask);
                }
                // With no wait the next provider is requested on this same call stack, so a run of
                // immediate failures recurses through requestProviderAd and back here.
                if (waitMillis == 0) {
                    requestProviderAd(newAdProvider);
                } else {
                    // Kept in refreshTask so pause, release or stop can cancel the delayed
                    // request.
                    refreshTask = ThreadManager.postAdDelayed(TAG, "load provider ad = " + newAdProvider.getProviderType(),
                            new LoadProviderTask(this, newAdProvider), waitMillis);
                }
            }
        }
    }

    /*****************************************************************************************************
     * Public methods for library user
     *****************************************************************************************************/

    public void startSelectedAd() {
        // Null means no ad is selected yet, e.g. while a premium tile fetch is pending.
        if (selectedAd != null) {
            selectedAd.sendRequestEvent();
        }
    }

    public void unbind() {
        // View removal is posted to the main thread, as Android views must be changed there.
        ThreadManager.postMain(TAG, "unbind", new RemoveAdViewsTask(this));
    }

    public void onScrollOut() {
        // The paused check makes repeated scroll-outs pause once; onScrollIn likewise resumes only
        // after a pause.
        if (!paused) {
            Logger2.error(TAG, buildLogPrefix() + "onScrollOut");
            pauseAd();
        }
    }

    public void onScrollIn() {
        if (paused) {
            Logger2.error(TAG, buildLogPrefix() + "onScrollIn");
            resumeAd();
        }
    }

    public void pauseAd() {
        paused = true;
        // Captured now so shutdown logs from late callbacks keep these ids.
        logPrefix = buildLogPrefix();

        Logger2.error(TAG, buildLogPrefix() + "pauseAd");
        if (selectedAd != null) {
            selectedAd.pauseAd();

            if (refreshTask != null) {
                ThreadManager.removeAdCallbacks(refreshTask);
            }
        }
    }

    public void resumeAd() {
        // Make sure user set data beforehand
        if (loadAdConfig != null && adProviders != null) {
            paused = false;
            Logger2.error(TAG, buildLogPrefix() + "resumeAd");

            // Without a refresh interval the selected ad is shown again; with one, a complete new
            // round starts from the top priority.
            if (waterfallRefreshInterval == null || waterfallRefreshInterval <= 0) {
                Logger2.info(TAG, "waterfallRefreshInterval == 0");
                if (selectedAd != null) {
                    Logger2.info(TAG, "selectedAd is not null, just resume it");
                    selectedAd.show();
                }
            } else {
                Logger2.info(TAG, "we have waterfallRefreshInterval at interval: " + waterfallRefreshInterval);
                // Start waterfall loading new ad
                releaseSelectedAd();
                // reinitialize the waterfall queue to be complete again
                waterfallQueue = new WaterfallQueue(adProviders);
                // releaseSelectedAd set paused again; startWaterfall clears it and requests the
                // first entry of the rebuilt queue.
                startWaterfall();
            }
        }
    }

    public void releaseSelectedAd() {
        // Unlike stopAd, keeps loadAdConfig, the provider list and the views, so resumeAd can
        // start again in the same container.
        paused = true;
        logPrefix = buildLogPrefix();

        if (selectedAd != null) {
            selectedAd.clearTimestamp();

            selectedAd = null;
        }
        if (refreshTask != null) {
            ThreadManager.removeAdCallbacks(refreshTask);
        }
        refreshTask = null;
    }

    /**
     * Should call when ad container cannot be reused.
     */
    public void stopAd() {
        paused = true;
        logPrefix = buildLogPrefix();

        Logger2.error(TAG, buildLogPrefix() + "stopAd");
        // Clearing the config makes PremiumTileCallback drop late responses and resumeAd do
        // nothing until loadAd is called again.
        waterfall = null;
        loadAdConfig = null;

        if (selectedAd != null) {
            selectedAd.clearTimestamp();

            selectedAd = null;
        }
        if (refreshTask != null) {
            ThreadManager.removeAdCallbacks(refreshTask);
        }
        refreshTask = null;

        unbind();
    }

    /*****************************************************************************************************
     * Utility methods
     *****************************************************************************************************/

    String buildLogPrefix() {
        // Yields the ids only in debug builds with a config set; otherwise the fixed text, even
        // when a config exists.
        return Settings2.get(AppSettings.DEBUG_BUILD) && loadAdConfig != null ?
                "(" + loadAdConfig.aId + ", " + loadAdConfig.display + ") " :
                "(loadAdConfig is null) ";
    }

    public void setAdListener(AdWaterfallListener listener) {
        adListener = listener;
    }

    /**
     * Also used as the log tag by the callback, listener and task classes of this package.
     */
    static final String TAG = AdWaterfallLoader.class.getName();
}
