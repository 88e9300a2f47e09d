/*
 * Picasso target for the program image. Success puts the bitmap in the logo view and then starts
 * the channel logo lookup; failure puts the program placeholder there. Both outcomes debounce a
 * notification repost.
 */
package tv.peel.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ProgramImageTarget implements Target {
    final NotificationWidget widget;

    ProgramImageTarget(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (widget.remoteViews != null) {
            widget.remoteViews.setImageViewBitmap(ViewIds.logo, bitmap);
            // The channel logo lookup is chained only after a successful program image; a failed
            // load skips it.
            widget.onRefresh();
            widget.rescheduleRefresh();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (widget.remoteViews != null && widget.airing != null) {
            int imageId = DeviceUtils.getPlaceholderResource(widget.airing.getProgram());
            widget.remoteViews.setImageViewResource(ViewIds.logo, imageId);
            widget.rescheduleRefresh();
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) { }
}
