/*
 * Where a player is shown: inline in a row, on a video wall, or full screen.
 */
package com.allefen.ui;

public enum PlayerMode {
    PLAYER_INLINE,PLAYER_VIDEO_WALL,PLAYER_FULL_SCREEN
}
