package com.allefen.ui.listing;

import com.allefen.ui.model.FeedState;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache used to maintain ribbon states.
 */
public class FeedStateCache {
    /**
     * Held in memory only; lost with the process or emptied by clearFeedStates.
     */
    private static Map<String, FeedState> states = new HashMap<String, FeedState>();

    private static FeedStateCache instance;

    private FeedStateCache() {
    }

    /**
     * Creates the single instance lazily on first call.
     */
    public static FeedStateCache getInstance() {
        if (instance == null) {
            synchronized (FeedStateCache.class) {
                if (instance == null) {
                    instance = new FeedStateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Gets the feed state.
     *
     * @param ribbonId the ribbon id
     * @return the feed state
     */
    public FeedState getFeedState(String ribbonId) {
        FeedState feedState = states.get(ribbonId);

        if (feedState == null) {
            // An unknown ribbon gets a fresh state at tile 0 and seek 0, which is not stored until
            // saveFeedState.
            return new FeedState(ribbonId, 0, 0);
        }

        return feedState;
    }

    /**
     * Save feed state.
     *
     * @param ribbonId         the ribbon id
     * @param tilePosition The program index.
     * @param seek         The seek bar value.
     */
    public void saveFeedState(String ribbonId, int tilePosition, int seek) {

        FeedState feedState = getFeedState(ribbonId);
        feedState.setRibbonId(ribbonId);
        feedState.setTilePosition(tilePosition);
        feedState.setSeek(seek);

        // For a known ribbon this puts back the same object already updated in place.
        states.put(ribbonId, feedState);
    }

    /**
     * Clear feed states.
     */
    public void clearFeedStates() {
        states.clear();
    }

}
