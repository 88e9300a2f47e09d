/*
 * Refreshes the fragment's video wall adapter when airings change for the fragment's streaming
 * ribbon key. Updates for other keys, or updates that arrive before the adapter exists, are
 * ignored.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.AiringsListener;
import com.allefen.util.Logger2;

class AppendListener implements AiringsListener {
    final VideoWallFragment fragment;
    AppendListener(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAiringsUpdated(final String type) {
        if (type.equals(fragment.streamingRibbonKey) && fragment.videoWallAdapter != null) {
            Logger2.info(fragment.TAG, "### onDataAppended");
            fragment.videoWallAdapter.notifyDataSetChanged();
        }
    }
}
