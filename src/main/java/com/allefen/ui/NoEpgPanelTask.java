/*
 * Shows the no-EPG panel in place of the live tile's channel list and wires its tap to
 * EpgSetupClickListener. An existing panel is only made visible again, so repeated runs do not
 * stack copies. Otherwise the tablet hint layout is inflated into on_now_container.
 */
package com.allefen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class NoEpgPanelTask implements Runnable {

    final LiveTileFragment fragment;

    NoEpgPanelTask(LiveTileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getActivity());
        if (fragment.rootView.findViewById(ViewIds.no_epg_panel) != null)
            fragment.rootView.findViewById(ViewIds.no_epg_panel).setVisibility(View.VISIBLE);
        else {
            View inflatedLayout = layoutInflater.inflate(LayoutResources.tablet_setup_visualguide_hint, null, false);
            ViewGroup containerView = (ViewGroup) (fragment.rootView.findViewById(ViewIds.on_now_container));
            containerView.addView(inflatedLayout);
        }
        // Setup click lister
        RelativeLayout savedEpg = (RelativeLayout) fragment.rootView
                .findViewById(ViewIds.no_epg_panel);
        savedEpg.setOnClickListener(new EpgSetupClickListener(this));
        // Set visibility gone
        fragment.recyclerView.setVisibility(View.GONE);
    }
}
