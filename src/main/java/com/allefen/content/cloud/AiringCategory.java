package com.allefen.content.cloud;

/**
 * The category of an airing.
 */
public enum AiringCategory {

    /**
     * Airing is on the air right now.
     */
    ONAIR,

    /**
     * Airing is coming up on the air shortly.
     */
    ABOUT_TO_AIR,

    /**
     * Airing is coming up at a later date.
     */
    UPCOMING;
}
