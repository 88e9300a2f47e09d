/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): the play
 * position and duration of an ad.
 */
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTime, duration;

    public VideoProgressUpdate(long currentTime, long duration) {
        this.currentTime = currentTime;
        this.duration = duration;
    }

    public float getCurrentTime() {
        return currentTime / 1000f;
    }

    public float getDuration() {
        return duration / 1000f;
    }
}
