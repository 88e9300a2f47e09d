/*
 * Handles taps on the cast control buttons of a VideoWallAdapter card, choosing the action by view
 * id. The skip-previous and skip-next buttons report the current cast item position to the
 * adapter's callback. The play/pause button toggles cast playback and swaps the icon to match.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CastHelper;

class ControlClickListener implements View.OnClickListener {
    final VideoWallAdapter owner;
    final ImageView playPauseIcon;
    ControlClickListener(VideoWallAdapter owner, ImageView playPauseIcon) {
        this.owner = owner;
        this.playPauseIcon = playPauseIcon;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ViewIds.video_skip_previous_button) {
            int currentItemPosition = CastHelper.getCurrentItemPosition(owner.context);
            // Both skip buttons send the current cast item with time 0. Previous goes through
            // onSeek and next goes through onVideoProgress.
            if(owner.callback != null)
                owner.callback.onSeek(currentItemPosition, 0);
        } else if(view.getId() == ViewIds.video_skip_next_button) {
            int currentItemPosition = CastHelper.getCurrentItemPosition(owner.context);
            if(owner.callback != null)
                owner.callback.onVideoProgress(currentItemPosition, 0);
        } else if(view.getId() == ViewIds.video_play_pause_button) {
            // The returned client is stored on the adapter for other code to use. When it is null,
            // the icon and notification are left unchanged.
            owner.remoteMediaClient = CastHelper.toggleCastPlayback(owner.context);
            if(owner.remoteMediaClient != null) {
                // The icon follows isPlaying as read right after the toggle: playing maps to
                // inline_play, and not playing maps to inline_pause.
                if (owner.remoteMediaClient.isPlaying())
                    playPauseIcon.setImageResource(DrawableIds.inline_play);
                else
                    playPauseIcon.setImageResource(DrawableIds.inline_pause);
                // The cast notification is refreshed so it reflects the toggled state.
                CastHelper.updateCastNotification();
            }
        }
    }
}
