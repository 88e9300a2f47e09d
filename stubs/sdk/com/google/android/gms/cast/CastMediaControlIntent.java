/*
 * Stand-in for the Google Cast SDK's CastMediaControlIntent (play-services-cast, not served here):
 * the media-route control category for a receiver application.
 */
package com.google.android.gms.cast;

public final class CastMediaControlIntent {

    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }

    private CastMediaControlIntent() {
    }
}
