/*
 * Drives a Cast media session from the control pad's transport buttons. Each button's tag names a
 * command, and a click sends it to the fragment's remoteMediaClient. Play and pause swap the
 * button's icon and tag, so one button toggles between the two states. Any exception is caught and
 * logged, so a failed command or a view that is not an ImageButton never escapes onClick.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.ImageButton;

import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class ChromecastControlClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    ChromecastControlClickListener(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            String command = (String) v.getTag();
            ImageButton imgBtn = (ImageButton) v;

            // Nothing is sent while no media client is attached or the view has no tag.
            if (command == null || fragment.remoteMediaClient == null) {
                Logger2.info(ControlPadFragment.TAG, "### chromecastControlClickListener, command | remoteMediaClient is null ");
                return;
            }

            // The icon and tag flip to pause before the state check, so they change even when the
            // receiver was not paused and play() is not called.
            if (command.equalsIgnoreCase("cast_play")) {
                imgBtn.setImageResource(DrawableIds.cast_pause_bg_selector);
                v.setTag("cast_pause");

                if (fragment.remoteMediaClient.isPaused()) {
                    fragment.remoteMediaClient.play();
                    CastHelper.sendResumeEvent(fragment.getActivity(), 151);
                    Logger2.info(ControlPadFragment.TAG, "### chromecastControlClickListener, cast play resumed ");
                }
            } else if (command.equalsIgnoreCase("cast_pause")) {
                imgBtn.setImageResource(DrawableIds.cast_play_bg_selector);
                v.setTag("cast_play");

                // Pause is sent only while the receiver reports it is playing, but the button
                // flips back to play either way.
                if (fragment.remoteMediaClient.isPlaying()) {
                    fragment.remoteMediaClient.pause();
                    CastHelper.sendPauseEvent(fragment.getActivity(), 151);
                    CastHelper.updateCastNotification();
                    Logger2.info(ControlPadFragment.TAG, "### chromecastControlClickListener, cast play paused ");
                }
            } else if (command.equalsIgnoreCase("cast_previous")) {
                // Previous and next go to the queue with null custom data and leave the button's
                // tag unchanged; only previous sends an analytics event.
                fragment.remoteMediaClient.queuePrev(null);
                CastHelper.sendPreviousVideoEvent(fragment.getActivity());
                Logger2.info(ControlPadFragment.TAG, "### chromecastControlClickListener, cast play previous ");
            } else if (command.equalsIgnoreCase("cast_next")) {
                fragment.remoteMediaClient.queueNext(null);
                Logger2.info(ControlPadFragment.TAG, "### chromecastControlClickListener, cast play next ");
            }
        } catch (Exception e) {
            Logger2.error(ControlPadFragment.TAG, "### chromecastControlClickListener crash is: " + e.getMessage());
        }
    }

}
