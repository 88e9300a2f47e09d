/*
 * Builds the widget notification from prepared RemoteViews and posts it under id 1. The result is
 * stored on the ControlNotification controller and handed to the controller's tileHelper. Nothing
 * happens when bigView is null; smallView is optional and falls back to bigView for the collapsed
 * layout.
 */
package tv.peel.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;

/**
 * updates notification object for the current commands
 */
class NotificationUpdateTask implements Runnable {

    final ControlNotification controller;
    /**
     * Required: a null bigView makes run a no-op.
     */
    final RemoteViews bigView;
    /**
     * Optional collapsed layout; bigView is used when this is null.
     */
    final RemoteViews smallView;

    NotificationUpdateTask(final ControlNotification controller, final RemoteViews bigView, final RemoteViews smallView) {
        this.controller = controller;
        this.bigView = bigView;
        this.smallView = smallView;
    }

    @Override
    public void run() {
        if (bigView != null) {
            Notification.Builder builder = new Notification.Builder(Settings2.<Context>get(AppSettings.APP_CONTEXT));

            builder.setSmallIcon(DrawableIds.noti_main_icon).setContentText(controller.context.getString(StringIds.app_name));
            // Public lock screen visibility exists only from Lollipop, so older builds keep the
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);

            // create delete intent to restore state after it is dismissed
            Intent deleteIntent = new Intent(Settings2.<Context>get(AppSettings.APP_CONTEXT), NotiRemoteBroadcastReceiver.class);
            deleteIntent.setAction("tv.peel.notification.DISMISSED");
            // Dismissal sends DISMISSED to NotiRemoteBroadcastReceiver, which marks a render
            // pending and hands over to the always-on widget.
            builder.setDeleteIntent(PendingIntent.getBroadcast(Settings2.<Context>get(AppSettings.APP_CONTEXT), 0, deleteIntent, 0));

            // A fixed timestamp of 0 keeps the shown time from changing between reposts.
            builder.setWhen(0);
            controller.notification = builder.build();
            // Priority and both content views are set on the built object, so they replace
            // whatever build() produced.
            controller.notification.priority = Notification.PRIORITY_MAX;
            controller.notification.contentView = smallView != null ? smallView : bigView;
            controller.notification.bigContentView = bigView;

            NotificationManager manager = (NotificationManager) controller.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling before notify removes the old id-1 entry so the new one is posted fresh,
            // not merged into it.
            manager.cancel(1);
            manager.notify(1, controller.notification);
            // The tile helper receives the same object that was posted.
            controller.tileHelper.setNotification(controller.notification);
        }
    }
}
