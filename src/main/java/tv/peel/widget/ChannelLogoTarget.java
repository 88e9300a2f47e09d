/*
 * Picasso target for the channel logo. On success the bitmap is shown in the tile's logo view and,
 * when EPG room support exists, on the notification's btn6 button. Either outcome ends with a
 * debounced notification repost so the change reaches the shade.
 */
package tv.peel.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ChannelLogoTarget implements Target {
    final NotificationWidget widget;

    ChannelLogoTarget(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // also show the channel logo on the notification button
        if (widget.notificationViews != null && DeviceUtils.hasEpgRoom())
            widget.notificationViews.setImageViewBitmap(ViewIds.btn6, bitmap);

        // Without tile views nothing is reposted, even if the notification button was updated
        // above.
        if (widget.remoteViews != null) {
            widget.remoteViews.setViewVisibility(ViewIds.channel_logo_img, View.VISIBLE);
            widget.remoteViews.setImageViewBitmap(ViewIds.channel_logo_img, bitmap);
            widget.rescheduleRefresh();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // INVISIBLE keeps the logo's layout space, so the rest of the tile does not shift when the
        // load fails.
        if (widget.remoteViews != null) {
            widget.remoteViews.setViewVisibility(ViewIds.channel_logo_img, View.INVISIBLE);
            widget.rescheduleRefresh();
        }
    }

    /**
     * No placeholder is shown while loading.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) { }
}
