/*
 * When checkBluetoothEnabled returns false, pushes ProntoOverviewFragment onto the back stack with
 * the fragment's room under the key room; otherwise the tap does nothing.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.ProntoUi;

class RoomDetailClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;

    RoomDetailClickListener(RoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ProntoUi.checkBluetoothEnabled(fragment.getActivity())) {
            Bundle args = new Bundle();
            args.putParcelable("room", fragment.room);
            FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(),
                    ProntoOverviewFragment.class.getName(), args);
        }
    }
}
