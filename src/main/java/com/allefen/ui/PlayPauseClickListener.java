/*
 * On a tap, toggles play or pause through the controls and keeps them visible for another 3
 * seconds.
 */
package com.allefen.ui;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    private final StreamingControlsView owner;

    PlayPauseClickListener(StreamingControlsView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.togglePlayPause();
        this.owner.show(3000);
    }
}
