/*
 * Handles a tap on a channel logo tile. With no devices in the current room it sends the user to
 * device setup; otherwise it tunes to the tile's channel and records an analytics event. The
 * TileAdapter owner supplies the activity, the highlight state that blocks repeat taps, and the
 * tab id sent with the event.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.allefen.control.ControlManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;

class ChannelLogoClickListener implements View.OnClickListener {
    
    final TileAdapter owner;
    final Channel channel;
    /**
     * Index of the tile in the adapter, reported as the tile position in the analytics event.
     */
    final int position;
    
    ChannelLogoClickListener(TileAdapter tileAdapter, Channel channel, int position) {
        this.owner = tileAdapter;
        this.channel = channel;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if (ControlManager.instance.getRoomDevices(ControlManager.instance.getCurrentRoom()).size() == 0) {
            Bundle bundle = new Bundle();
            // The passback entries record the class of the content fragment shown now, paired with
            // an empty bundle.
            bundle.putString("passback_clazz", FragmentNavigator.getContentFragment(this.owner.activity).getClass().getName());
            bundle.putBundle("passback_bundle", new Bundle());
            Intent intent = new Intent(this.owner.activity, DeviceSetupActivity.class);
            bundle.putString("parentClazz", this.owner.activity.getClass().getName());
            intent.putExtra("bundle", bundle);
            this.owner.activity.startActivity(intent);
            return;
        }
        // While the adapter has a highlighted tile the tap is ignored, so a quick second tap
        // cannot send a second channel change.
        if (this.owner.highlighted) {
            return;
        }
        this.owner.highlight(view);
        if (PreferenceManager.getDefaultSharedPreferences(this.owner.activity).contains("custom_remote_shown")) {
            PreferenceManager.getDefaultSharedPreferences(this.owner.activity).edit().remove("custom_remote_shown").apply();
        }
        DeviceUtils.clearCustomRemoteFlag(this.owner.activity);
        DeviceUtils.changeChannel(this.owner.activity, this.channel.getAlias(), this.channel.getId(), 125);
        ChannelUtils2.tuneToChannel(this.channel);
        new AnalyticsEvent().setEventId(251).setContextId(125).setChannelNumber(this.channel.getChannelNumber()).setChannel(this.channel.getCallsign()).setTilePosition(this.position).setSource("live_tile").setTileType("live_tile").setTileName("Live Tile").setTabId(this.owner.source).send();
    }
}
