/*
 * Player operations that StreamingControlsView calls, with positions and durations in
 * milliseconds. Besides playback, seeking and buffer percentage, it covers full-screen and mute
 * requests, volume, and a notice when the controls appear or disappear. StreamingPlayerView
 * implements it.
 */
package com.allefen.ui;

public abstract interface MediaPlayerControl {
    public abstract void start();

    public abstract void pause();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract void seekTo(int position);

    public abstract boolean isPlaying();

    /**
     * Expected from 0 to 100; the controls multiply it by 10 to fit the 1000-step seek bar.
     */
    public abstract int getBufferPercentage();

    public abstract boolean canPause();

    /** {@link StreamingControlsView#updateFullscreenIcon}*/
    public abstract boolean isFullScreen();

    public abstract void requestFullScreen(boolean mute);

    public abstract void onMuteToggled();

    public abstract void setVolume(float left, float right);

    public abstract void onControlsVisibilityChanged(int visibility);
}
