/*
 * View holder for one tile in ChannelAdapter, whose click effect depends on adapter.mode. Mode 0
 * tunes to the tile's airing, sends two analytics events and may show an interstitial. Mode 2
 * launches the tile's app on a host over HTTP. Other modes do nothing. The holder reads adapter
 * state directly (items, enabled, context, controller and the tracking fields), so those must be
 * set before clicks arrive.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.ads.AdRequestUtils;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.model.RokuAppItem;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.Map;

class ChannelTileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ChannelAdapter adapter;

    ImageView channelImage;
    TextView channelLabel;
    ImageView overlay;
    TextView showName;

    ChannelTileHolder(ChannelAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        channelImage = (ImageView) view.findViewById(ViewIds.channel_image);
        channelLabel = (TextView) view.findViewById(ViewIds.channel_label);
        overlay = (ImageView) view.findViewById(ViewIds.overlay);
        showName = (TextView) view.findViewById(ViewIds.show_name);

        // The holder is its own click listener, registered once for each created view.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 0) {
            int position = getAdapterPosition();
            // Stale or invalid clicks return early: a missing or empty list, position -1 from a
            // holder being rebound, a position past the end (for example, position 3 with 3
            // items), or a disabled adapter.
            if (adapter.items == null || adapter.items.isEmpty() || position < 0 || adapter.items.size() <= position || !adapter.enabled)
                return;

            // Set only on the accepted-click path, after all the guards have passed.
            adapter.impressionPending = true;

            // In mode 0 the items must be ProgramAiring; any other type throws ClassCastException
            // here.
            ProgramAiring airing = (ProgramAiring) adapter.items.get(position);
            String channelNumber = airing.getSchedule().getChannelNumber();
            String channelId = airing.getChannelId();

            // use the channel number alias if there is one
            Map aliasMap = null;
            // If the alias lookup throws (for instance, on a null map), the error is logged and
            // the schedule's own number is kept. Example: a map entry "5" to "105" turns "5" into
            // "105"; an unmapped number stays as it is.
            try {
                aliasMap = ContentRoomManager.getAliasMap();
                channelNumber = aliasMap.get(channelNumber) != null ? (String) aliasMap.get(channelNumber)
                        : channelNumber;
            } catch (Exception e) {
                Logger2.error(ChannelAdapter.TAG, "### handle tunein in controlpad", e);
            }

            // The tile is disabled before tuning, so repeated taps have no effect.
            ChannelAdapter.updateViewEnabled(adapter, v, false);

            // For the JP country code the alias is discarded by rereading the schedule number, and
            // tuning goes through tuneWithControl with the adapter's controller. Other countries
            // prepare the channel change, change the channel and log the change.
            if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.JP) {
                channelNumber = airing.getSchedule().getChannelNumber();

                DeviceUtils.tuneWithControl(adapter.context, adapter.controller, channelNumber, channelId, adapter.trackingSource, null);
            } else {
                DeviceUtils.prepareChannelChange(adapter.context);

                DeviceUtils.changeChannel(adapter.context, channelNumber, channelId, adapter.trackingSource);

                //log user action
                DeviceUtils.trackChannelChange(adapter.trackingSource, 2, airing.getSchedule().getCallsign());
            }

            ProgramDetails programDetails = airing.getProgram();
            // Tile position is reported 1-based: the first tile (position 0) reports 1.
            new AnalyticsEvent().setEventId(250)
                    .setContextId(adapter.trackingSource)
                    .setCarousel("Recently Watched Channels")
                    .setCarouselId("RecentlyWatchedChannels")
                    .setShowId(programDetails != null ? programDetails.getParentId() : null)
                    .setProgramId(programDetails != null ? programDetails.getId() : null)
                    .setTilePosition(getPosition() + 1).setFeature("wot")
                    .setViewType("tile view")
                    .setSection(adapter.trackingSection)
                    .setPosition(adapter.trackingPosition)
                    .setPage(adapter.trackingPage)
                    .send();

            // A second event with a different id also carries the callsign. Both events are sent
            // on every accepted click.
            new AnalyticsEvent().setEventId(251)
                    .setContextId(adapter.trackingSource)
                    .setShowId(programDetails != null ? programDetails.getParentId() : null)
                    .setChannel(airing.getSchedule().getCallsign())
                    .setCarousel("Recently Watched Channels")
                    .setProgramId(programDetails != null ? programDetails.getId() : null)
                    .setSection(adapter.trackingSection)
                    .setPage(adapter.trackingPage)
                    .setPosition(adapter.trackingPosition)
                    .setCarouselId("RecentlyWatchedChannels")
                    .setViewType("tile view")
                    .setTilePosition(getPosition() + 1).send();

            // tuneToAiring runs after the analytics in both country branches.
            ChannelUtils2.tuneToAiring(airing);

            AdRequestUtils.showInterstitialIfAllowed();


        } else if (adapter.mode == 2) {
            // In mode 2 the items must be the app model type imported above.
            final RokuAppItem app = (RokuAppItem) adapter.items.get(getPosition());

            ChannelAdapter.updateViewEnabled(adapter, v, false);

            DeviceUtils.prepareChannelChange(adapter.context);

            // With an empty or null host no request is made, even though the tile has already been
            // disabled and the channel change prepared.
            if (!TextUtils.isEmpty(adapter.host)) {
                final String url = String.format("http://%s:%d/launch/%s", adapter.host, adapter.port, app.id);
                ThreadManager.postNonUi(ChannelAdapter.TAG, "launch roku app: " + url, new RokuLaunchTask(this, url, app));
            }
        }

    }


}
