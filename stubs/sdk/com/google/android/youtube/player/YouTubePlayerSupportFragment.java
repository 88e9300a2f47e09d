/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not served here).
 * The player needs the YouTube app's service, which this host does not have, so initialize
 * reports SERVICE_MISSING to the listener, as the real fragment does on such a device.
 */
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment {

    private static final YouTubePlayer.Provider PROVIDER = new YouTubePlayer.Provider() {
    };

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(PROVIDER, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
