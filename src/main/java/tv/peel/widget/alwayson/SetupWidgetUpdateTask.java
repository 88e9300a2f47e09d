package tv.peel.widget.alwayson;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import tv.peel.widget.HomescreenProvider;

/**
 * Puts the setup views on every home-screen widget of the HomescreenProvider.
 */
final class SetupWidgetUpdateTask implements Runnable {

    final AppWidgetManager appWidgetManager;
    final Context context;
    final RemoteViews views;

    SetupWidgetUpdateTask(AppWidgetManager appWidgetManager, Context context, RemoteViews views) {
        this.appWidgetManager = appWidgetManager;
        this.context = context;
        this.views = views;
    }

    @Override
    public void run() {
        appWidgetManager.updateAppWidget(new ComponentName(context.getApplicationContext(), HomescreenProvider.class), views);
    }
}
