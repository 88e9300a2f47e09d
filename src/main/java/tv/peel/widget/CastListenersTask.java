/*
 * Lazily wires the widget to cast playback. It caches the remote media client once a cast session
 * is connected, then attaches one CastListener if none is recorded.
 */
package tv.peel.widget;

import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class CastListenersTask implements Runnable {
    final NotificationWidget widget;

    CastListenersTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // The client is fetched only while none is cached and a session is connected; otherwise
        // the cached one is kept.
        if (widget.mediaClient == null && CastHelper.isCastSessionConnected(widget.context)) {
            Logger2.debug(NotificationWidget.TAG, "### remoteMediaClient is initialized");
            widget.mediaClient = CastHelper.getRemoteMediaClient(widget.context);
        }
        // createCastListener stores the new listener in mediaListener, so a later run sees it set
        // and does not attach a second one.
        if (widget.mediaClient != null && widget.mediaListener == null) {
            Logger2.debug(NotificationWidget.TAG, "### remoteMediaClientListener is initialized");
            widget.mediaClient.addListener(widget.createCastListener(widget.context));
        }
    }
}
