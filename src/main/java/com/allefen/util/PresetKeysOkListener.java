/*
 * OK-button handler for the preset-keys prompt that opens PresetKeysFragment on the back stack. It
 * passes the room, library and source name from the SwitchSourceDialogRunnable two parents up.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.PresetKeysFragment;

class PresetKeysOkListener implements DialogInterface.OnClickListener {

    final ChannelPresetClickListener parent;

    PresetKeysOkListener(ChannelPresetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle channelSetup = new Bundle();
        channelSetup.putParcelable("room", parent.parent.room);
        channelSetup.putParcelable("library", parent.parent.library);
        channelSetup.putString("source", parent.parent.sourceName);
        // The runnable's context must be a FragmentActivity, or the cast throws.
        FragmentNavigator.addFragmentToBackStackDefault((FragmentActivity) parent.parent.context,
                PresetKeysFragment.class.getName(), channelSetup);
    }

}
