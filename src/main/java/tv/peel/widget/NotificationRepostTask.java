/*
 * Reposts the widget's current notification so that changes made to its RemoteViews reach the
 * shade.
 */
package tv.peel.widget;

import android.app.NotificationManager;
import android.content.Context;

class NotificationRepostTask implements Runnable {
    final NotificationWidget widget;

    NotificationRepostTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Nothing happens until setNotification has stored a notification.
        if (widget.notification != null) {
            NotificationManager manager = (NotificationManager) widget.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with the fixed id 1 replaces the existing notification instead of adding
            // another.
            manager.notify(1, widget.notification);
        }
    }
}
