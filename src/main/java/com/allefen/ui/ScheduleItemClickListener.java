/*
 * Opens the show detail screen for a tapped schedule row by pushing ShowDetailFragment onto the
 * back stack, with arguments built from the row's tag.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.showdetail.ShowDetailFragment;
import com.allefen.util.Logger2;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleChannelFragment fragment;

    ScheduleItemClickListener(ScheduleChannelFragment scheduleChannelFragment) {
this.fragment = scheduleChannelFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row's tag under this key must be a string with at least one '|'; the field after the
        // first '|' becomes the detail id, and a tag without one throws when parts[1] is read.
        String[] parts = ((String) view.getTag(88997744)).split("\\|");
        Logger2.debug(ScheduleChannelFragment.TAG, "parts[0]: " + parts[0] + " -- parts[1]: " + parts[1]);
// The arguments are kept on the fragment as detailArgs as well as passed to the navigator.
this.fragment.detailArgs = new Bundle();
this.fragment.detailArgs.putInt("context_id", 127);
this.fragment.detailArgs.putString("id", parts[1]);
        FragmentNavigator.addFragmentToBackStackDefault(this.fragment.getActivity(), ShowDetailFragment.class.getName(), this.fragment.detailArgs);
    }
}
