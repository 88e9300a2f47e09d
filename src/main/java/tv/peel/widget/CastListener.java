/*
 * Listens to the remote media client and turns metadata updates into item-advance analytics and a
 * delayed notification refresh. The other callbacks only log. The last seen queue position is kept
 * between calls, so each update is compared with the one before.
 */
package tv.peel.widget;

import android.content.Context;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class CastListener implements RemoteMediaClient.Listener {

    final NotificationWidget widget;
    final Context context;
    /**
     * Starts at 0, so the first metadata update that reports a position above 0 counts as an
     * advance.
     */
    int lastPosition;

    CastListener(NotificationWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
        lastPosition = 0;
    }

    @Override
    public void onStatusUpdated() {
        Logger2.debug(NotificationWidget.TAG, "### onStatusUpdated");
    }

    @Override
    public void onMetadataUpdated() {
        Logger2.debug(NotificationWidget.TAG, "### onMetadataUpdated");
        int currentPosition = CastHelper.getCurrentItemPosition(context);
        Logger2.debug(NotificationWidget.TAG, "### currentPosition: " + currentPosition + " and previous position: " + lastPosition);
        // Only a forward move sends events. For example, last 2 and current 3 sends the next-video
        // event plus start events 251 and 371. A current position of 2 or lower sends nothing.
        if (currentPosition > lastPosition) {
            CastHelper.sendNextVideoEvent(context, 144);
            CastHelper.sendStartEvent(context, 251, 144);
            CastHelper.sendStartEvent(context, 371, 144);
        }
        // The position is stored on every update, so a move backwards becomes the new baseline for
        // the next comparison.
        lastPosition = currentPosition;
        // The tile refresh is queued about 1000 ms later through updateCastNotiWidget, whether or
        // not events were sent.
        widget.updateCastNotiWidget();
    }

    @Override
    public void onQueueStatusUpdated() {
        Logger2.debug(NotificationWidget.TAG, "### onQueueStatusUpdated");
    }

    @Override
    public void onPreloadStatusUpdated() {
        Logger2.debug(NotificationWidget.TAG, "### onPreloadStatusUpdated");
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        Logger2.debug(NotificationWidget.TAG, "### onSendingRemoteMediaRequest");
    }
}
