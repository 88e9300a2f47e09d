/*
 * Handles clicks on the skip previous, skip next and play-pause buttons. The skip buttons read the
 * current cast item position and report it to the adapter's callback. Play-pause toggles cast
 * playback and swaps the icon.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CastHelper;

class PlaybackControlListener implements View.OnClickListener{
    final VideoWallAdapter controller;
    final ImageView playPauseIcon;

    PlaybackControlListener(VideoWallAdapter controller, ImageView playPauseIcon) {
        this.controller = controller;
        this.playPauseIcon = playPauseIcon;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.video_skip_previous_button) {
            int position = CastHelper.getCurrentItemPosition(controller.context);
            // The adapter's callback may be unset, in which case skip clicks do nothing.
            if (controller.callback != null)
                controller.callback.onSeek(position, 0);
        } else if (view.getId() == ViewIds.video_skip_next_button) {
            int position = CastHelper.getCurrentItemPosition(controller.context);
            if (controller.callback != null)
                controller.callback.onVideoProgress(position, 0);
        } else if (view.getId() == ViewIds.video_play_pause_button) {
            // The client returned by the toggle is stored on the adapter. A null return leaves the
            // icon and the notification unchanged.
            controller.remoteMediaClient = CastHelper.toggleCastPlayback(controller.context);
            if (controller.remoteMediaClient != null) {
                if (controller.remoteMediaClient.isPlaying()) {
                    playPauseIcon.setImageResource(DrawableIds.inline_play);
                } else {
                    playPauseIcon.setImageResource(DrawableIds.inline_pause);
                }

                CastHelper.updateCastNotification();
            }
        }
    }
}
