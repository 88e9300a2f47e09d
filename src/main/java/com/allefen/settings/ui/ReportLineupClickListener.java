/*
 * Opens the lineup issue report by pushing LineupIssueFragment onto the back stack with an empty
 * argument bundle.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.LineupIssueFragment;

class ReportLineupClickListener implements View.OnClickListener {

    private ChannelSettingsFragment fragment;

    ReportLineupClickListener(ChannelSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        /* Report channel issue */
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), LineupIssueFragment.class.getName(), args);
    }
}
