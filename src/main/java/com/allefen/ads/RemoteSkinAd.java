/*
 * Drives the ad on the remote control screen in two steps. loadRemoteSkinList asks the waterfall
 * which provider serves the slot, through the remote skin path or straight to premium tiles, and
 * caches the answer in providerType. loadTopAd then consumes that cache: it shows the fetched
 * remote skin for PEEL and hands any other provider to the waterfall loader. The remote skin path
 * checks the skin, picks a click URL from the show schedule or the call-to-action, and posts
 * ShowAdTask to the main thread. The paused flag lets the asynchronous callbacks drop results that
 * arrive after the ad was stopped.
 */
package com.allefen.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
import com.allefen.ad.RemoteSkin;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemoteSkinAd {

    final static String logTag = RemoteSkinAd.class.getName();

    Context context;
    private ViewGroup container;

    /**
     * Holds the img_controlpad image that the background is drawn into and that hideControlPad
     * hides.
     */
    View rootView;
    /**
     * Shows the click URL as an image and carries the click listener; it may be null, and
     * showButtonImage and hideControlPad check for that.
     */
    ImageView buttonView;

    /**
     * Set only when the matched show has not started yet at load time.
     */
    ProviderSchedule reminderSchedule;
    /**
     * First channel found for the show's source id; it is set whether or not the show is on air.
     */
    Channel tuneInChannel;

    /**
     * Used as the button image URL. It is picked from tuneInUrl, reminderUrl or ctaUrl, and stays
     * null for a skin with no show id and no ctaUrl.
     */
    String clickUrl;

    // next ad info
    AdProviderType providerType;

    /**
     * Millisecond timestamp used as the guid of the impression event.
     */
    String impressionId;
    boolean tuneInActive = false;
    /**
     * showButtonImage does nothing until ShowAdTask sets this, and hideControlPad resets it.
     */
    boolean adVisible = false;

    private AdWaterfallLoader adLoader;
    /**
     * The waterfall, fetch and top ad callbacks check this and turn their result into a
     * pauseAd/stopAd/clearAd failure when it is true.
     */
    boolean paused = false;

    /**
     * Set only by a successful fetch whose body has assets; it is null until then and reset by
     * each fresh loadRemoteSkinList.
     */
    RemoteSkin remoteSkin;

    public RemoteSkinAd(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // A single loader for the REMOTE placement and REMOTE_SKIN ad type serves the remote skin,
        // premium tile and top ad requests.
        adLoader = new AdWaterfallLoader(context, AdPlacement.REMOTE, AdType.REMOTE_SKIN);
    }

    public void setButtonView(ImageView buttonView) {
        this.buttonView = buttonView;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadRemoteSkinList(String slot, boolean skipDirectSale, AsyncCallback<AdProviderType> listener) {
        Logger2.info(logTag, "loadRemoteSkinList: skip direct sale ad? " + skipDirectSale);

        // A cached provider type ends the call early and is reported as success, so repeated calls
        // make no new request until loadTopAd, pauseAd or clearAd clears it.
        if (providerType != null) {
            Logger2.info(logTag, "loadRemoteSkinList used cached result");

            if (listener != null)
                listener.complete(true, providerType, "calling loadRemoteSkinList again");

            return;
        }

        // reset status first
        paused = false;
        // paused is cleared so the new callbacks are not discarded, and remoteSkin is reset so an
        // earlier skin cannot be shown.
        remoteSkin = null;

        // skipDirectSale goes straight to premium tiles. Otherwise a failed waterfall, failed
        // fetch or skin without assets falls back to premium tiles from inside the callbacks.
        if (skipDirectSale) {
            loadPremiumTile(slot, listener);
        } else {
            final CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
            adLoader.loadWaterfall(slot, AdUnitType.REMOTE_SKIN, country,
                    new RemoteSkinProviderCallback(this, listener, slot));
        }
    }

    final void loadPremiumTile(String slot, AsyncCallback<AdProviderType> listener) {
        final CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        adLoader.loadWaterfall(slot, AdUnitType.PREMIUM_TILE, country,
                new PremiumTileProviderCallback(this, listener));
    }

    public void loadTopAd(AsyncCallback<Integer> callback) {
        // loadTopAd has to follow a successful loadRemoteSkinList; without a cached type the
        // callback fails with a null result.
        if (providerType == null) {
            if (callback != null) {
                callback.complete(false, null, "Code error: topAdProviderType is null");
            }
            return;
        }

        // PEEL shows the fetched remote skin; any other provider is rendered by the loader into
        // the container under context id 151.
        if (providerType == AdProviderType.PEEL) {
            loadRemoteSkin(callback);
        } else {
            adLoader.loadAd(container, "", "remote-skin", 151, false, null,
                    new TopAdProviderCallback(this, 1, callback));
        }

        // The cache is cleared only after the load has been started, so the next
        // loadRemoteSkinList queries the waterfall again.
        providerType = null;
    }

    private void loadRemoteSkin(AsyncCallback<Integer> callback) {
        // Fails with result 0 when no skin has been fetched.
        if (remoteSkin == null) {
            if (callback != null) {
                callback.complete(false, 0, "Code error: remoteSkin was never set");
            }
            return;
        }

        // This timestamp becomes the guid of impression event 226.
        impressionId = Long.toString(System.currentTimeMillis());

        //
        // impression report
        //

        new AnalyticsEvent()
                .setEventId(226)
                .setContextId(151)
                .setType(AdDisplayType.REMOTE_SKIN.toString())
                .setProvider(AdProviderType.PEEL.toString())
                .setAdUnitId(remoteSkin.getId())
                .setGuid(impressionId)
                .send();


        //
        // validation
        //

        if (remoteSkin.getAssets() == null || TextUtils.isEmpty(remoteSkin.getAssets().getImageUrl())) {
            // A skin without assets or without a background image URL is reported as event 223 and
            // fails the callback before anything is drawn.
            Logger2.error(logTag, "Data error: missing imageUrl");
            reportRemoteSkinError("Remote ad background image info is missing");

            if (callback != null) {
                callback.complete(false, 0, "missing background image");
            }
            return;
        }

        // clickUrl is reset so a URL from an earlier skin cannot carry over. A skin with a show id
        // gets its URL from the schedule, otherwise from ctaUrl, which can leave it null so that
        // ShowAdTask reports the button as missing.
        clickUrl = null;
        if (!TextUtils.isEmpty(remoteSkin.getShowId())) {
            loadLiveSchedule(callback);
        } else {
            if (remoteSkin.getAssets() != null && !TextUtils.isEmpty(remoteSkin.getAssets().getCtaUrl())) {
                clickUrl = remoteSkin.getAssets().getCtaUrl();
            }
            showDirectSaleAd(callback);
        }
    }

    private void loadLiveSchedule(final AsyncCallback<Integer> callback) {
        // get the library for current room
        LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
        // The schedule lookup needs the current room's live library; without one the load fails
        // with result 0.
        if (library == null) {
            Logger2.error(logTag, "library error: null livelibrary");
            if (callback != null) {
                callback.complete(false, 0, "null livelibrary");
            }
            return;
        }

        String showId = remoteSkin.getShowId();
        String expiryDate = remoteSkin.getEndDate();

        // check if expiryDate is set. If not, set a week ahead
        Calendar calendar = Calendar.getInstance();
        // The window starts at midnight today, for example 14:35:12 becomes 00:00:00 of the same
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        Date startTime = calendar.getTime();
        Date endTime = null;
        if (TextUtils.isEmpty(expiryDate)) {
            // 604800000 ms is 7 × 24 × 3600 × 1000, so the window runs exactly seven days from
            // midnight; otherwise it ends at the skin's parsed end date.
            endTime = new Date(startTime.getTime() + 604800000L);
        } else {
            endTime = DateUtils.parseDate(expiryDate);
        }

        // The library travels with the callback so the matching schedule and channel can be looked
        // up against it.
        ScheduleLoader.fetchFilteredProviderSchedules(library.getId(), showId, startTime, endTime,
                new TuneInScheduleCallback(this, 1, callback, library));
    }

    void handleTuneInSchedules(List<ProviderSchedule> providerSchedule, LiveLibrary library, AsyncCallback<Integer> callback) {
        // DeviceUtils picks the schedule that matches this library; with no match the load ends.
        ProviderSchedule programSchedule = DeviceUtils.findProviderSchedule(providerSchedule, library);
        if (programSchedule == null) {
            Logger2.error(logTag, "no show found for provider");
            if (callback != null) {
                callback.complete(false, 0, "no show found for provider");
            }
            return;
        }

        // to get the proper channel, need to find one that can tune to this show
        List<?> channels = library.getChannelsBySourceId(programSchedule.getSourceId());
        tuneInChannel = channels == null || channels.isEmpty() ? null : (Channel) channels.get(0);
        if (tuneInChannel == null) {
            Logger2.error(logTag, "no channel found for show");
            if (callback != null) {
                callback.complete(false, 0, "no channel found for show");
            }
            return;
        } else {
            Logger2.debug(logTag, "channelOfTuneInAd=" + tuneInChannel.getChannelNumber());
        }

        Date startDate = DateUtils.parseDate(programSchedule.getTimeSlot().getStartTime());
        Date endDate = DateUtils.parseDate(programSchedule.getTimeSlot().getEndTime());

        // check the endDate
        Date current = new Date();
        // A show that has already ended fails the load.
        if (current.after(endDate)) {
            Logger2.error(logTag, "Data error: invalid past endTime");
            if (callback != null) {
                callback.complete(false, 0, "invalid past endTime");
            }
            return;
        }

        // activate the tunein button if already on air
        if (current.after(startDate) && current.before(endDate)) {
            if (remoteSkin != null && remoteSkin.getAssets() != null) {
                clickUrl = remoteSkin.getAssets().getTuneInUrl();
            }
            tuneInActive = true;
        } else {
            reminderSchedule = programSchedule;
            if (remoteSkin != null && remoteSkin.getAssets() != null) {
                clickUrl = remoteSkin.getAssets().getReminderUrl();
            }
        }

        // start ad loading: show direct sale image and button
        showDirectSaleAd(callback);
    }

    private void showDirectSaleAd(AsyncCallback<Integer> callback) {
        // The view work has to run on the main thread, so it is posted there as ShowAdTask.
        ThreadManager.postMain(logTag, "show direct sales ad", new ShowAdTask(this, callback));
    }

    void reportRemoteSkinError(String error) {
        // Errors go out as event 223 with the skin's provider and id, so remoteSkin must be
        // non-null when this runs.
        new AnalyticsEvent()
                .setEventId(223)
                .setContextId(151)
                .setType(AdDisplayType.REMOTE_SKIN.toString())
                .setProvider(remoteSkin.getProvider())
                .setAdUnitId(remoteSkin.getId())
                .setReason(error)
                .send();
    }

    public void showButtonImage() {
        // Nothing is shown until ShowAdTask marks the ad visible, and only when a skin, its assets
        // and a click URL are present.
        if (!adVisible || buttonView == null || remoteSkin == null || remoteSkin.getAssets() == null || TextUtils.isEmpty(clickUrl)) {
            return;
        }

        buttonView.setVisibility(View.VISIBLE);
        buttonView.setEnabled(true);
        // NO_CACHE makes Picasso skip its memory cache for the button image.
        ImageLoader.getPicasso(context)
                .load(clickUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .fit()
                .into(buttonView, new ButtonImageCallback(this));

        // Event 222 is sent when the image request starts, not when it completes.
        new AnalyticsEvent()
                .setEventId(222)
                .setContextId(151)
                .setType(AdDisplayType.REMOTE_SKIN.toString())
                .setProvider(remoteSkin.getProvider())
                .setAdUnitId(remoteSkin.getId())
                .send();

        buttonView.setOnClickListener(new AdOwnerClickListener(this));
    }

    final void hideContainer() {
        if (container != null)
            container.setVisibility(View.INVISIBLE);
    }

    private void hideControlPad() {
        adVisible = false;

        if (rootView != null) {
            final ImageView background = (ImageView) rootView.findViewById(ViewIds.img_controlpad);
            if (background != null) {
                background.setVisibility(View.INVISIBLE);
            }
        }

        if (buttonView != null) {
            buttonView.setVisibility(View.INVISIBLE);
        }
    }

    public void clearAd() {
        // clearAd stops loading and also hides the control pad and container; pauseAd below does
        // the same stop without touching the views.
        paused = true;
        providerType = null;
        adLoader.setAdListener(null);
        adLoader.stopAd();
        hideControlPad();
        hideContainer();
    }

    public void pauseAd() {
        paused = true;
        providerType = null;
        adLoader.setAdListener(null);
        adLoader.stopAd();
    }

    public void resumeAd() {
        // resumeAd and stopAd are guarded by paused, so a repeated call does nothing; startAd and
        // destroyAd set the flag unconditionally.
        if (!paused) {
            return;
        }

        paused = false;
        adLoader.onScrollIn();
    }

    public void stopAd() {
        if (paused) {
            return;
        }
        paused = true;
        adLoader.onScrollOut();
    }

    public void startAd() {
        paused = false;
        adLoader.resumeAd();
    }

    public void destroyAd() {
        paused = true;
        adLoader.pauseAd();
    }
}
