/*
 * Runs the timed work of a StreamingControlsView through two message codes: 1 hides the controls,
 * and 2 redraws progress and schedules itself again. The loop continues while the controls are
 * shown, not being dragged, and the player is playing. The view is held weakly, so queued messages
 * do nothing once it is gone or has no player.
 */
package com.allefen.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hides a {@link StreamingControlsView} and keeps its progress up to date.
 */
class ControllerHandler extends Handler {

    private final WeakReference<StreamingControlsView> controllerRef;

    ControllerHandler(StreamingControlsView controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        StreamingControlsView controller = this.controllerRef.get();
        if (controller != null && controller.player != null) {
            switch (msg.what) {
                case 1: // fade out
                    controller.hide();
                    break;
                case 2: { // show progress
                    int pos = controller.updateProgress();
                    if (!controller.dragging && controller.showing
                            && controller.player.isPlaying()) {
                        // Aims the next tick at the next whole second of playback: at position
                        // 3250 ms the delay is 1000 - 250 = 750 ms.
                        sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
