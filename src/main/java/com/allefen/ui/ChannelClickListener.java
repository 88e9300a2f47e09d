/*
 * Reacts to a tap on a guide channel row. With no controls configured, it opens
 * DeviceSetupActivity. Otherwise, if the guide is not scroll-locked, it does the following subject
 * to a ProntoUi readiness check: records a channel-change analytics event, stores the tuned
 * channel, tunes it, locks guide scrolling and may show an interstitial ad. The listener is shared
 * across rows, so the row must call setChannel just before onClick.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.allefen.ads.AdRequestUtils;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ProntoUi;

public class ChannelClickListener implements View.OnClickListener {

    /**
     * The guide fragment whose activity, adapters and scroll flags this listener reads and
     * changes.
     */
    final ChannelGuideFragment guide;

    /**
     * Holds only the channel handed over by the last setChannel call; while it is null, onClick
     * does nothing.
     */
    private Channel channel;

    public ChannelClickListener(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        if (this.channel != null) {
            // With no controls configured, setup starts first. The bundle carries the current
            // activity's class name and the jit_tv_setup flag, and nothing is tuned.
            if (!ControlManager.hasControls()) {
                Bundle args = new Bundle();
                Intent deviceSetupIntent = new Intent(this.guide.getActivity(), DeviceSetupActivity.class);
                args.putString("parentClazz", this.guide.getActivity().getClass().getName());
                args.putBoolean("jit_tv_setup", true);
                deviceSetupIntent.putExtra("bundle", args);
                this.guide.startActivity(deviceSetupIntent);
            } else if (!guide.scrollDisabled) {
                if (guide.recentlyWatchedAdapter != null)
                    guide.recentlyWatchedAdapter.clearSelection();

                // Nothing is tuned or tracked while a Bluetooth IR blaster the phone needs is not
                // ready (Bluetooth off or the blaster not connected; a warning then shows).
                if (!ProntoUi.isProntoReady(this.guide.getActivity())) {
                    // tracking
                    if (this.guide.epgAdapter != null) {
                        // The current program on this channel is looked up by source id. An empty
                        // result means the event goes out at once without a show id.
                        String episodeId = this.guide.epgAdapter.findProgramId(channel.getSourceId());
                        AnalyticsEvent changeEvent = new AnalyticsEvent().setEventId(251).setContextId(127).setEpisodeId(episodeId).setChannelId(channel.getId()).setName(this.guide.guideSourceName).setTabId(this.guide.guideSourceId).setCarousel("guide").setChannelNumber(channel.getChannelNumber()).setScreen("channel guide");
                        if (!TextUtils.isEmpty(episodeId)) {
                            // With an episode id, the event is sent later by
                            // ProgramDetailCallback, after the program detail request, so that it
                            // can carry the show id.
                            PeelCloud.getProgramInfoResourceClient().getProgramDetail(episodeId).enqueue(new ProgramDetailCallback(this, changeEvent));
                        } else {
                            changeEvent.send();
                        }
                    }

                    // The custom_remote_shown marker is used only once: it is removed and the
                    // current room gets canChangeTo(0).
                    if (PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).contains("custom_remote_shown")) {
                        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().remove("custom_remote_shown").apply();
                        ControlManager.instance.getCurrentRoom().canChangeTo(0);
                    }

                    guide.disableScrollForView(view);

                    // These calls run in a fixed order: mark watched, save the channel, track the
                    // change, tune, then lock scrolling.
                    DeviceUtils.markChannelWatched(Settings2.get(AppSettings.APP_CONTEXT));

                    // save last channel tuned
                    DeviceUtils.changeChannel(Settings2.get(AppSettings.APP_CONTEXT), channel.getAlias(), channel.getId(), guide.guideType);
                    DeviceUtils.trackChannelChange(guide.guideType, 1, channel.getCallsign());

                    ChannelUtils2.tuneToChannel(channel);
                    guide.scrollDisabled = true;
                    guide.disableScrollForView(view);

                    // The interstitial is requested only after tuning has been started.
                    AdRequestUtils.showInterstitialIfAllowed();
                }
            }
        }
    }

}
