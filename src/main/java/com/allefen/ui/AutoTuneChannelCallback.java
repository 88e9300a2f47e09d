/*
 * Completes the channel lookup started when both power devices are toggled together: on success it
 * auto-tunes the returned channel for all devices with a fixed 1050 ms delay, otherwise it reports
 * the failed attempt with whatever channel data came back and logs it.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class AutoTuneChannelCallback extends AsyncCallback<Channel> {

    final PowerButtonClickListener listener;

    AutoTuneChannelCallback(PowerButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, Channel result, String message) {
        if (success) {
            DeviceUtils.autoTuneChannel(result, 151, 1050, listener.fragment.currentActivity.getName(), "all");
            Logger2.info(ControlPadFragment.TAG, "#### 1. received auto tune in channel on-demand " + result.getChannelNumber());
        } else {
            // A failed lookup may still carry a channel object, so its number and callsign are
            // reported only when result is non-null.
            boolean channelFound = result != null;
            DeviceUtils.reportAutoTune(151, channelFound ? result.getChannelNumber() : null, channelFound ? result.getCallsign() : null, "all", listener.fragment.currentActivity.getName(), "remote: channel found: " + channelFound + " - msg: " + message);
            Logger2.info(ControlPadFragment.TAG, "#### 1. auto tune in channel not existed");
        }
    }
}
