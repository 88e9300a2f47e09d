/*
 * Picasso target for the cast video artwork. A loaded bitmap goes onto the cast_noti_image view,
 * and a failed load falls back to the program placeholder.
 */
package tv.peel.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class CastNotiImageTarget implements Target {

    final NotificationWidget widget;

    CastNotiImageTarget(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Without tile views the bitmap is dropped.
        if (widget.remoteViews != null) {
            widget.remoteViews.setImageViewBitmap(ViewIds.cast_noti_image, bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // On failure the program placeholder is set on the cast image view. Without tile views or an
        // airing nothing changes.
        if (widget.remoteViews != null && widget.airing != null) {
            int imageId = DeviceUtils.getPlaceholderResource(widget.airing.getProgram());
            widget.remoteViews.setImageViewResource(ViewIds.cast_noti_image, imageId);
        }
    }

    /**
     * No interim image is set while loading; the view keeps whatever it showed before.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) { }
}
