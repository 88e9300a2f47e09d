/*
 * A click on the inline player locks orientation and opens the content wall for its
 * InlineVideoPlayer with flag false.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.util.DeviceUtils;

class PlayerClickListener implements View.OnClickListener {

    final InlineVideoPlayer owner;

    PlayerClickListener(InlineVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.lockOrientation(true);
        InlineVideoPlayer.openContentWallFor(owner, false);
    }
}
