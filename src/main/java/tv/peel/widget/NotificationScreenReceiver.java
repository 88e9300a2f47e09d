package tv.peel.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the notification's show tile rotation while the screen is off and resumes it when the
 * screen comes back on.
 */
class NotificationScreenReceiver extends BroadcastReceiver {

    final NotificationWidget owner;

    NotificationScreenReceiver(NotificationWidget notificationWidget) {
        owner = notificationWidget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            owner.stopTimer();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            owner.unregisterListener();
        }
    }
}
