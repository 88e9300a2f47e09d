package com.allefen.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.allefen.ad.AdDisplayType;
import com.allefen.common.DateUtils;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.NotificationUtil;

import java.util.List;

/**
 * Click listener for the remote skin ad: tunes in to the channel or creates a reminder,
 * opens the click url and reports the click.
 */
class AdOwnerClickListener implements View.OnClickListener {

    /** The containing class. */
    final RemoteSkinAd host;

    /**
     * Instantiates a new remote skin ad click listener.
     *
     * @param host
     *            the host
     */
    AdOwnerClickListener(final RemoteSkinAd host) {
        this.host = host;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        // get tune in channels
        String channelNumber = null;
        String channelName = null;
        String channelImpId = null;
        String clickUrl = null;

        // Channel fields stay null unless a tune-in channel is set. The click url is also copied
        // only in that case, so the analytics events below carry a null url otherwise, even when
        // the landing page still opens.
        if(host.tuneInChannel != null) {
            if (!TextUtils.isEmpty(host.tuneInChannel.getChannelNumber())) {
                channelNumber = host.tuneInChannel.getChannelNumber();
            }
            if (!TextUtils.isEmpty(host.tuneInChannel.getCallsign())) {
                channelName = host.tuneInChannel.getCallsign();
            }
            if (!TextUtils.isEmpty(host.remoteSkin.getShowId())) {
                channelImpId = host.remoteSkin.getShowId();
            }
            if (host.remoteSkin.getAssets() != null && !TextUtils.isEmpty(host.remoteSkin.getAssets().getClickUrl())) {
                clickUrl = host.remoteSkin.getAssets().getClickUrl();
            }

        }

        // show tune in or schedule a reminder
        String action = null;
        int typeId = 0;
        // a show id means the ad offers tune-in or a reminder
        if (!TextUtils.isEmpty(host.remoteSkin.getShowId())) {
            // Tune-in needs a channel, the active flag and a non-empty number. Otherwise a
            // reminder is created, but only when a schedule exists.
            if (host.tuneInChannel != null && host.tuneInActive && !TextUtils.isEmpty(channelNumber)) {
                // tune to live tv
                DeviceUtils.changeChannel(host.context, channelNumber, host.tuneInChannel.getId(), 0);
                DeviceUtils.trackChannelChange(0, 6, host.tuneInChannel.getCallsign());

                action = "wot";
                typeId = 251;
            } else if (host.reminderSchedule != null) {
                // create a schedule program reminder
                Intent intent = new Intent();
                // The schedule start time is parsed and reformatted before it goes into the
                // reminder deep link with the program id.
                String asOf = DateFormatter.formatDate(DateUtils.parseDate(host.reminderSchedule.getTimeSlot().getStartTime()).getTime());

                intent.setData(Uri.parse("peel://reminder/?action=create&type=schedule&id=" + host.reminderSchedule.getProgramId() + "&time="
                        + asOf));
                host.context.startActivity(intent);

                action = "reminder";
                typeId = 253;
            }

            // This is sent whenever a show id is set. If neither branch ran, it goes out with type
            // id 0 and a null action.
            new AnalyticsEvent().setEventId(typeId).setContextId(151).setUrl(clickUrl).setShowId(channelImpId).setProgramId(channelImpId)
                    .setSource("remote-skin").setChannelNumber(channelNumber).setChannelName(channelName)
                    .setAction(action).send();
        }

        // show landing url if provided
        if (host.remoteSkin.getAssets() != null && !TextUtils.isEmpty(host.remoteSkin.getAssets().getClickUrl())) {
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(host.remoteSkin.getAssets().getClickUrl()));
            i.putExtra("from", "remote-skin");

            host.context.startActivity(i);
        } else {
            // the click url is required
            Logger2.error(RemoteSkinAd.logTag, "Data error: missing mandatory clickUrl");
        }

        // tracking
        new AnalyticsEvent().setEventId(224).setContextId(151).setType(AdDisplayType.REMOTE_SKIN.toString())
                .setUrl(clickUrl).setShowId(channelImpId).setChannelNumber(channelNumber).setChannelName(channelName)
                .setAction(action).setGuid(host.impressionId).send();

        // vendor side tracking
        if (host.remoteSkin != null && host.remoteSkin.getTrackers() != null) {

            // Every click tracker url gets its own request. A null or empty list sends nothing.
            List<String> urlTrackers = host.remoteSkin.getTrackers().getClickList();

            if (urlTrackers != null && urlTrackers.size() > 0) {
                for (String url : urlTrackers) {
                    NotificationUtil.sendTrackingRequests(url);
                }
            }
        }

    }
}
