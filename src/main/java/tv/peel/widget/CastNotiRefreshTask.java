/*
 * Re-renders the notification tile by calling bindViews with null arguments, which posts the
 * refresh task when remoteViews exists.
 */
package tv.peel.widget;

class CastNotiRefreshTask implements Runnable {

    final NotificationWidget widget;

    CastNotiRefreshTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.bindViews(null, null);
    }
}
