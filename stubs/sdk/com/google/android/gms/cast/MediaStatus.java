/*
 * Stand-in for the Google Cast SDK's MediaStatus (play-services-cast, not served here): the player
 * state and repeat mode constants.
 */
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public static final int REPEAT_MODE_REPEAT_OFF = 0;
}
