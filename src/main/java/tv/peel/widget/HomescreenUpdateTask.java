/*
 * Renders each given widget id on the home screen surface in array order; an empty array renders
 * nothing.
 */
package tv.peel.widget;

class HomescreenUpdateTask implements Runnable {

    final HomescreenProvider provider;
    final int[] appWidgetIds;

    HomescreenUpdateTask(final HomescreenProvider provider, final int[] appWidgetIds) {
        this.provider = provider;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        for (int appWidgetId: appWidgetIds) {
            WidgetUpdater.renderWidgets(appWidgetId, WidgetScreen.HOMESCREEN);
        }
    }
}
