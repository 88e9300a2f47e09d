/*
 * Follows the same launch path as the plain app-launch listener but passes setupId through to
 * getAppIntent, so action 10 with a setup of 0 or more opens that custom remote. This listener
 * sends no analytics event.
 */
package tv.peel.widget.actions;

import android.app.PendingIntent;
import android.view.View;

import com.allefen.util.Logger2;
import tv.peel.widget.alwayson.AlwaysOnWidget;

class AppLaunchFlagsClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    final int action;
    final int setupId;
    final int contextId;
    final String from;

    AppLaunchFlagsClickListener(RemoteWidgetIntents widget, int action, int setupId,
                                int contextId, String from) {
        this.widget = widget;
        this.action = action;
        this.setupId = setupId;
        this.contextId = contextId;
        this.from = from;
    }

    @Override
    public void onClick(final View v) {
        AlwaysOnWidget.hideNotification();

        // Request code 300 is also used by the other launch listeners. With FLAG_UPDATE_CURRENT,
        // an existing PendingIntent for an equal intent has its extras replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(widget.context, 300, widget.getAppIntent(action, setupId, contextId, from),
                PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Logger2.error(RemoteWidgetIntents.TAG, "cancel exception : " + e.getMessage());
        }
    }
}
