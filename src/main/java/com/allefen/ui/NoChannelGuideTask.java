/*
 * Replaces the live tile's channel list with a "no channel guide available" hint. It inflates the
 * hint layout, adds it to the fragment's on_now_container, sets the message text and hides the
 * RecyclerView. The class object serves as the view tag that identifies a hint left by an earlier
 * run.
 */
package com.allefen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class NoChannelGuideTask implements Runnable {

    final LiveTileFragment fragment;

    NoChannelGuideTask(LiveTileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any hint added by an earlier run is removed first, so the container holds at most one.
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getActivity());
        // Inflating with a null root drops the layout's own root LayoutParams; addView then gives
        // the hint the container's default params.
        View no_channel_guide_view = layoutInflater.inflate(
                LayoutResources.tablet_setup_visualguide_hint, null, false);
        ViewGroup containerView = (ViewGroup) (fragment.rootView.findViewById(ViewIds.on_now_container));
        View previousHint = containerView.findViewWithTag(NoChannelGuideTask.class);
        if (previousHint != null) {
            containerView.removeView(previousHint);
        }
        no_channel_guide_view.setTag(NoChannelGuideTask.class);
        containerView.addView(no_channel_guide_view);
        ((TextView) no_channel_guide_view.findViewById(ViewIds.msg))
                .setText(fragment.getActivity().getString(
                        StringIds.no_channel_guide_available));
        // Set visibility gone
        fragment.recyclerView.setVisibility(View.GONE);
    }
}
