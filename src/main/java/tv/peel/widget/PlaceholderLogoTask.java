/*
 * Shows the program placeholder in the tile logo when no valid image URL exists, hides the overlay
 * cover and debounces a repost. It reads airing and remoteViews without checks, so both must be
 * set when it runs.
 */
package tv.peel.widget;

import android.view.View;

import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;

class PlaceholderLogoTask implements Runnable {

    final NotificationWidget widget;

    PlaceholderLogoTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        int imgId = DeviceUtils.getPlaceholderResource(widget.airing.getProgram());
        widget.remoteViews.setImageViewResource(ViewIds.logo, imgId);
        widget.remoteViews.setViewVisibility(ViewIds.overlay_cover, View.GONE);
        widget.rescheduleRefresh();
    }
}
