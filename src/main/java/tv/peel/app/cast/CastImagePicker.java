package tv.peel.app.cast;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

/**
 * Picks the image the Cast UI shows for a program: the second of its images, when it has one, for
 * the backgrounds of the route dialog and the expanded controller; the first elsewhere.
 */
class CastImagePicker extends ImagePicker {

    @Override
    public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
        if (mediaMetadata == null || !mediaMetadata.hasImages()) {
            return null;
        }
        int index = (type == IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND
                || type == IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND) && mediaMetadata.getImages().size() > 1 ? 1 : 0;
        return mediaMetadata.getImages().get(index);
    }
}
