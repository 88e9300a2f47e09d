package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * Opens the channel lineup settings of the room shown in the overview.
 */
class ChannelLineupClickListener implements View.OnClickListener {

    final RoomOverviewFragment fragment;

    ChannelLineupClickListener(RoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putParcelable("room", fragment.room);
        b.putParcelable("library", fragment.liveLibrary);
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), ChannelSettingsFragment.class.getName(), b);
    }
}
