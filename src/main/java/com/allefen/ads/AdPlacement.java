package com.allefen.ads;

/**
 * The screen an ad slot is on, with the analytics context id its ad events carry.
 */
public enum AdPlacement {
    CHANNEL_GUIDE(127), CONTENT_WALL(129), LIVE_TV(127), PENCIL(105), REMOTE(151), VIDEO_WALL(251);

    private final int contextId;

    AdPlacement(int contextId) {
        this.contextId = contextId;
    }

    public int getContextId() {
        return contextId;
    }
}
