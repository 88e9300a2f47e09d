/*
 * Connects the controls' seek bar to the player. During a drag the controls stay up and the
 * periodic progress loop stops. Each user move seeks at once, and releasing restores the icons and
 * restarts the loop.
 */
package com.allefen.ui;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final StreamingControlsView owner;

    SeekBarListener(StreamingControlsView owner) {
        this.owner = owner;
    }

    public void onStartTrackingTouch(SeekBar bar) {
        // A one-hour timeout keeps the controls up for the whole drag, and removing message 2
        // stops the loop from moving the thumb under the finger.
        this.owner.show(3600000);

        this.owner.dragging = true;
        this.owner.handler.removeMessages(2);
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (this.owner.player != null && fromuser) {
            // Progress runs from 0 to 1000, so on a 600000 ms video progress 250 gives 150000 ms;
            // the long product avoids int overflow on long durations.
            long newposition =
                    ((long) this.owner.player.getDuration() * progress) / 1000L;
            this.owner.player.seekTo((int) newposition);
            if (this.owner.timeCurrentView != null) {
                this.owner.timeCurrentView.setText(owner.formatTime((int) newposition));
            }
        }
    }

    public void onStopTrackingTouch(SeekBar bar) {
        this.owner.dragging = false;
        this.owner.updateProgress();
        this.owner.updatePlayPauseIcon();
        this.owner.show(3000);

        this.owner.handler.sendEmptyMessage(2);
    }
}
