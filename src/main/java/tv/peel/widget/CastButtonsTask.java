/*
 * Refreshes the cast play/pause and next buttons on the notification tile, based on the remote
 * media client's paused state. It rewrites the image and binding of the pause slot, then rebinds
 * the next button.
 */
package tv.peel.widget;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class CastButtonsTask implements Runnable {

    final NotificationWidget widget;

    CastButtonsTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        RemoteMediaClient mediaClient = CastHelper.getRemoteMediaClient(widget.context);
        // With no remote media client the views are left as they were, and only a debug line is
        // logged.
        if (mediaClient != null) {
            // While paused, the slot shows the play drawable and is bound to code 66; otherwise it
            // shows the pause drawable and is bound to 65. The 144 passed here equals
            // NotificationWidget's tileId.
            if (mediaClient.isPaused()) {
                widget.remoteViews.setImageViewResource(ViewIds.img_pause, DrawableIds.chromecast_play_stateful);
                widget.tileUpdater.bindIrCommandButton(widget.remoteViews, ViewIds.img_pause, 66, "chromecast", 144);
            } else {
                widget.remoteViews.setImageViewResource(ViewIds.img_pause, DrawableIds.chromecast_pause_stateful);
                widget.tileUpdater.bindIrCommandButton(widget.remoteViews, ViewIds.img_pause, 65, "chromecast", 144);
            }
            // The next button is bound to code 68 in both the paused and the playing state.
            widget.tileUpdater.bindIrCommandButton(widget.remoteViews, ViewIds.img_next, 68, "chromecast", 144);
        } else {
            Logger2.debug(NotificationWidget.TAG, "### updateCastButtons, remoteMediaClient is null");
        }
    }
}
