/*
 * Renders every listed widget id in the lockscreen screen mode; an empty id array renders nothing.
 */
package tv.peel.widget;

class LockscreenUpdateTask implements Runnable {
    final LockscreenProvider provider;
    final int[] widgetIds;

    LockscreenUpdateTask(LockscreenProvider provider, int[] widgetIds) {
        this.provider = provider;
        this.widgetIds = widgetIds;
    }

    @Override
    public void run() {
        for (int id : widgetIds) {
            WidgetUpdater.renderWidgets(id, WidgetScreen.LOCKSCREEN);
        }
    }
}
