/*
 * Binds the tile's tap_connect view to the app launch intent, using code 20, source tile 144 and
 * the "NOTIFICATION" label.
 */
package tv.peel.widget;

import com.allefen.ui.ViewIds;

class LaunchIntentTask implements Runnable {

    final NotificationWidget widget;

    LaunchIntentTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.tileUpdater.bindLaunchAppButton(widget.remoteViews, ViewIds.tap_connect, 20, 144, "NOTIFICATION");
    }
}
