/*
 * On a tap, flips the static mute flag in VideoWallFragment, which every control reads, then
 * updates the mute icon and volume and notifies the player.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.showdetail.VideoWallFragment;

class MuteClickListener implements View.OnClickListener {
    private final StreamingControlsView owner;

    MuteClickListener(StreamingControlsView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        VideoWallFragment.muted = !VideoWallFragment.muted;
        this.owner.updateMuteButton();

        if (this.owner.player != null) {
            this.owner.player.onMuteToggled();
        }
    }
}
