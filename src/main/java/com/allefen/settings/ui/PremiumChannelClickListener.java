/*
 * Toggles a premium channel package on tap and persists it per room and library through the
 * current user. The row's checked state before the tap decides the direction: a checked package is
 * deleted from storage and from selectedChannelPackages, an unchecked one is added, and each sends
 * its own analytics event. Afterwards the grid row is flipped and the fragment soft-updates the
 * channel list.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;

import java.util.List;

class PremiumChannelClickListener implements AdapterView.OnItemClickListener {
    final ChannelSettingsFragment fragment;
    final List channels;

    PremiumChannelClickListener(ChannelSettingsFragment channelSettingsFragment, List list) {
        this.fragment = channelSettingsFragment;
        this.channels = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid rows are read by the same index as availableDefinitions, so taps past its end, or
        // while it is null, do nothing.
        if (this.fragment.availableDefinitions != null && position < this.fragment.availableDefinitions.size()) {
            this.fragment.channelsChanged = true;
            new AnalyticsEvent().setEventId(622).setContextId(105).setRoomId(String.valueOf(this.fragment.room.getIntid())).send();
            if (this.fragment.channelGridAdapter.getChannelItem(position).isChecked) {
                ContentRoomManager.getUser().deletePremiumChannelForRoom(this.fragment.room.getId(), this.fragment.library.getId(), this.fragment.availableDefinitions.get(position));
                this.fragment.selectedChannelPackages.remove(this.fragment.availableDefinitions.get(position));
                new AnalyticsEvent().setEventId(624).setContextId(105).setRoomId(String.valueOf(this.fragment.room.getIntid())).setDisplayName(this.fragment.availableDefinitions.get(position)).send();
            } else {
                ContentRoomManager.getUser().addPremiumChannelForRoom(this.fragment.room.getId(), this.fragment.library.getId(), this.fragment.availableDefinitions.get(position));
                this.fragment.selectedChannelPackages.add(this.fragment.availableDefinitions.get(position));
                new AnalyticsEvent().setEventId(623).setContextId(105).setRoomId(String.valueOf(this.fragment.room.getIntid())).setDisplayName(this.fragment.availableDefinitions.get(position)).send();
            }
            // The grid is toggled only after isChecked was read above, so the branch reflects the
            // state before the tap.
            this.fragment.channelGridAdapter.toggleChecked(position);
            this.fragment.restoreScrollPosition = true;
            this.fragment.softUpdateChannelList(2, this.channels);
        }
    }
}
