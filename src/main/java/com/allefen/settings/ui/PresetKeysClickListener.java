package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * Opens the preset keys of one broadcast source (Japan's BS or CS) for the room shown in the
 * overview.
 */
class PresetKeysClickListener implements View.OnClickListener {

    final RoomOverviewFragment fragment;
    final String source;

    PresetKeysClickListener(RoomOverviewFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putParcelable("room", fragment.room);
        b.putParcelable("library", fragment.liveLibrary);
        b.putString("source", source);
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), PresetKeysFragment.class.getName(), b);
    }
}
