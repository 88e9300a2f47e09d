/*
 * Toggles mute on the player controller for each tap and then sets the button image from the
 * resulting isMuted value. The icon follows the controller's state instead of flipping on its own.
 */
package com.allefen.ads;

import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.DrawableIds;

class MuteButtonClickListener implements View.OnClickListener {

    final InlineVideoController controller;
    final ImageView muteButton;

    MuteButtonClickListener(InlineVideoController controller, ImageView muteButton) {
        this.controller = controller;
        this.muteButton = muteButton;
    }

    @Override
    public void onClick(View v) {
        // toggle mute state on controller
        controller.playerController.toggleMute();
        muteButton.setImageResource(controller.playerController.isMuted() ? DrawableIds.ic_video_spotlight_sound_mute : DrawableIds.ic_video_spotlight_sound_unmute);
    }

}
