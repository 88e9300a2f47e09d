package com.allefen.util;

import android.content.Context;
import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

final class AutoTuneChannelRunnable
implements Runnable {
    final Channel val$channel;
    final int val$deviceId;
    final String val$brand;
    final String val$model;

    AutoTuneChannelRunnable(Channel channel, int n, String brand, String model) {
        this.val$channel = channel;
        this.val$deviceId = n;
        this.val$brand = brand;
        this.val$model = model;
    }

    @Override
    public void run() {
        AnalyticsEvent analyticsEvent;
        Logger2.info(DeviceUtils.TAG, "#### 1. start sending auto tune channel here " + this.val$channel.getChannelNumber());
        // Room id "1" is kept when the current room cannot be read. Any exception, including a
        // null room, keeps it.
        String roomId = "1";
        try {
            roomId = String.valueOf(ContentRoomManager.getCurrentRoom().getIntid());
        }
        catch (Exception e) {
            // empty catch block
        }
        // A null or empty model is sent as an empty string.
        analyticsEvent = new AnalyticsEvent().setEventId(251).setContextId(this.val$deviceId).setChannelNumber(this.val$channel.getChannelNumber()).setCallsign(this.val$channel.getCallsign()).setFeature("wot").setTuneMode("auto").setSource(DeviceUtils.getSource(this.val$deviceId)).setRoomId(roomId).setBrand(this.val$brand).setModel(!TextUtils.isEmpty((CharSequence)this.val$model) ? this.val$model : "");
        // The event is sent before tuning, so it is recorded even if tuneChannel throws.
        analyticsEvent.send();
        DeviceUtils.changeChannel((Context)Settings2.get(AppSettings.APP_CONTEXT), this.val$channel.getChannelNumber(), this.val$channel.getId(), this.val$deviceId);
        DeviceUtils.trackChannelChange(this.val$deviceId, 7, this.val$channel.getCallsign());
    }
}
