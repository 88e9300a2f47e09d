/*
 * Posts a cast button refresh to the main thread, then debounces a repost of the widget's
 * notification.
 */
package tv.peel.widget;

class CastControlsTask implements Runnable {
    final NotificationWidget widget;

    CastControlsTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.updateCastButtons();
        widget.rescheduleRefresh();
    }
}
