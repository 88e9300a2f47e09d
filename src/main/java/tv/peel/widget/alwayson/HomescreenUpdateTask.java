package tv.peel.widget.alwayson;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

/**
 * Puts the rendered remote views on one home-screen widget.
 */
final class HomescreenUpdateTask implements Runnable {

    final AppWidgetManager appWidgetManager;
    final int appWidgetId;
    final RemoteViews views;

    HomescreenUpdateTask(AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews views) {
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
        this.views = views;
    }

    @Override
    public void run() {
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
