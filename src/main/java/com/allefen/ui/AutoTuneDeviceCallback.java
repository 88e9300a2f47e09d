/*
 * Completes the auto-tune lookup for one powered device, using the delay and device type that
 * PowerButtonClickListener picked when toggling it (750 ms and "tv" for category 1, 300 ms and
 * "stb" otherwise). Success auto-tunes the returned channel; failure reports the attempt, with
 * number and callsign only when a channel object still came back.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class AutoTuneDeviceCallback extends AsyncCallback<Channel> {

    final PowerButtonClickListener listener;
    final long delay;
    final String deviceType;

    AutoTuneDeviceCallback(PowerButtonClickListener listener, long delay, String deviceType) {
        this.listener = listener;
        this.delay = delay;
        this.deviceType = deviceType;
    }

    @Override
    public void complete(boolean success, Channel result, String message) {
        if (success) {
            DeviceUtils.autoTuneChannel(result, 151, delay,
                    listener.fragment.currentActivity.getName(), deviceType);
            Logger2.info(ControlPadFragment.TAG, "#### 2. received auto tune in channel on-demand " + result.getChannelNumber());
        } else {
            // result can be non-null even when success is false, hence the separate check.
            boolean channelFound = result != null;
            DeviceUtils.reportAutoTune(151, channelFound ? result.getChannelNumber() : null,
                    channelFound ? result.getCallsign() : null, deviceType,
                    listener.fragment.currentActivity.getName(), "remote: channel found: " + channelFound + " - msg: " + message);
            Logger2.info(ControlPadFragment.TAG, "#### 2. auto tune-in channel information is not existed");
        }
    }
}
