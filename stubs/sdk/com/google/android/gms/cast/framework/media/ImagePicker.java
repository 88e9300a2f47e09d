/*
 * Stand-in for the Google Cast framework (play-services-cast-framework, not served here): picks
 * which of a media item's images a Cast UI shows; by default the first.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class ImagePicker {

    public static final int IMAGE_TYPE_UNKNOWN = 0;
    public static final int IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND = 1;
    public static final int IMAGE_TYPE_NOTIFICATION_THUMBNAIL = 2;
    public static final int IMAGE_TYPE_LOCK_SCREEN_BACKGROUND = 3;
    public static final int IMAGE_TYPE_MINI_CONTROLLER_THUMBNAIL = 4;
    public static final int IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND = 5;

    public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
        if (mediaMetadata == null || !mediaMetadata.hasImages()) {
            return null;
        }
        return mediaMetadata.getImages().get(0);
    }
}
