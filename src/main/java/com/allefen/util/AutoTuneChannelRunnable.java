/*
 * Performs an automatic channel tune for a device. It sends an analytics event that describes the
 * channel, room, brand and model, asks DeviceUtils to change the channel, and then records the
 * change through DeviceUtils.trackChannelChange.
 */
package com.allefen.util;

import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

final class AutoTuneChannelRunnable
implements Runnable {
    final Channel channel;
    final int deviceId;
    final String brand;
    final String model;

    AutoTuneChannelRunnable(Channel channel, int deviceId, String brand, String model) {
        this.channel = channel;
        this.deviceId = deviceId;
        this.brand = brand;
        this.model = model;
    }

    @Override
    public void run() {
        AnalyticsEvent analyticsEvent;
        Logger2.info(DeviceUtils.TAG, "#### 1. start sending auto tune channel here " + this.channel.getChannelNumber());
        // Default room id used when the current room cannot be read. Any exception from the
        // lookup, including one from a null room, leaves it at "1".
        String roomId = "1";
        try {
            roomId = String.valueOf(ContentRoomManager.getCurrentRoom().getIntid());
        }
        catch (Exception e) {
            // empty catch block
        }
        // A null or empty model is sent as an empty string, so the event always carries a model
        // value.
        analyticsEvent = new AnalyticsEvent().setEventId(251).setContextId(this.deviceId).setChannelNumber(this.channel.getChannelNumber()).setCallsign(this.channel.getCallsign()).setFeature("wot").setTuneMode("auto").setSource(DeviceUtils.getSource(this.deviceId)).setRoomId(roomId).setBrand(this.brand).setModel(!TextUtils.isEmpty(this.model) ? this.model : "");
        analyticsEvent.send();
        DeviceUtils.changeChannel(Settings2.get(AppSettings.APP_CONTEXT), this.channel.getChannelNumber(), this.channel.getId(), this.deviceId);
        DeviceUtils.trackChannelChange(this.deviceId, 7, this.channel.getCallsign());
    }
}
