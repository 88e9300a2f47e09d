/*
 * Launches the app from a view click. It hides the always-on notification, sends one analytics
 * event, builds the launch intent with RemoteWidgetIntents.getAppIntent using no custom setup, and
 * fires it at once as an activity PendingIntent.
 */
package tv.peel.widget.actions;

import android.app.PendingIntent;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.Logger2;
import tv.peel.widget.alwayson.AlwaysOnWidget;

class AppLaunchClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    final int action;
    final int contextId;
    final String from;

    AppLaunchClickListener(RemoteWidgetIntents widget, int action, int contextId,
                           String from) {
        this.widget = widget;
        this.action = action;
        this.contextId = contextId;
        this.from = from;
    }

    @Override
    public void onClick(final View v) {
        AlwaysOnWidget.hideNotification();

        // The event and context ids are fixed numbers, so the event never carries this listener's
        // own contextId.
        new AnalyticsEvent().setEventId(100).setContextId(143).send();

        // The -1 setup means that action 10 falls through to the package's default launch intent
        // instead of a custom remote.
        PendingIntent pendingIntent = PendingIntent.getActivity(widget.context, 300, widget.getAppIntent(action, -1, contextId, from),
                PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged, and the click then does nothing.
            Logger2.error(RemoteWidgetIntents.TAG, "cancel exception : " + e.getMessage());
        }
    }
}
