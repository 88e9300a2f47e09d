/*
 * Handles taps on rows of the channel list. A tap on a channel row flips that channel's cut state
 * through the fragment's adapter, marks the fragment's channels as changed, and refreshes its
 * total and enabled counts from this listener's list. Row 0 is never mapped to a channel. When the
 * tapped row's box is already checked and the fragment's singleChannelSelected flag is set, an
 * error dialog is shown and nothing changes.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.allefen.epg.model.client.Channel;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DialogUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelSettingsFragment fragment;
    final List channels;

    ChannelItemClickListener(ChannelSettingsFragment channelSettingsFragment, List list) {
        this.fragment = channelSettingsFragment;
        this.channels = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of the adapter's channel list, so tapping row 3 acts on
        // channel index 2. Row 0 and null entries are ignored.
        if (position > 0 && this.fragment.channelAdapter.getChannels().get(position - 1) != null) {
            Logger2.debug(ChannelSettingsFragment.TAG, "onItemClick: " + ((Channel) this.fragment.channelAdapter.getChannels().get(position - 1)).getAlias());
            CheckBox checkbox = (CheckBox) view.findViewById(ViewIds.channel_icon);
            if (checkbox.isChecked() && this.fragment.singleChannelSelected) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setMessage(StringIds.channel_error);
                this.fragment.dialog = builder.setTitle(StringIds.error).setPositiveButton(StringIds.okay, null).create();
                DialogUtils.showDialog(this.fragment.dialog);
                return;
            }
            checkbox.setChecked(!checkbox.isChecked());
            if (position > 0) {
                this.fragment.channelsChanged = true;
                this.fragment.channelAdapter.toggleChannelCut(position - 1, view);
                this.fragment.updateCounts(this.channels.size(), DeviceUtils.countEnabledChannels(this.channels));
            }
        }
    }
}
