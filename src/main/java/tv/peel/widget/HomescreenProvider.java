/*
 * App widget provider for the home screen that routes platform updates, option changes and several
 * app broadcasts into WidgetUpdater rendering. onReceive intercepts the standard update action
 * plus the reset, setup, widget-settings and ac_update actions. It re-queries every installed
 * instance of this provider and passes the ids to onUpdate, which renders each id in a
 * HomescreenUpdateTask on a non-UI thread. An options change re-renders only that one id on the
 * calling thread. Disabling the last instance clears the shared widget state.
 */
package tv.peel.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

public class HomescreenProvider extends AppWidgetProvider {

    private static final String logTag = HomescreenProvider.class.getName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id is rendered in turn by HomescreenUpdateTask off the main thread, so the callback
        // returns before any rendering.
        ThreadManager.postNonUi(logTag, "update home screen", new HomescreenUpdateTask(this, appWidgetIds));
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Unlike onUpdate, this renders on the calling thread and only for the widget whose
        // options changed.
        WidgetUpdater.renderWidgets(appWidgetId, WidgetScreen.HOMESCREEN);
    }

    /**
     * When the last widget is removed, clear the widget state.
     */
    @Override
    public void onDisabled(Context context) {
        WidgetUpdater.clearStateIfNoWidgets();
        super.onDisabled(context);
    }

    /**
     * On reset/setup or widget update actions, refresh all installed widgets
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Intercepted actions never reach super.onReceive, so the base class does not run its own
        // update dispatch; ids come from the manager, not from the intent extras.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                || "tv.peel.settings.RESET".equals(action)
                || "tv.peel.setup.action".equals(action)
                || "tv.peel.settings.widget.UPDATED".equals(action)
                || action.equals("com.allefen.widget.ac_update")) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName widget = new ComponentName(context, HomescreenProvider.class);
            // Only instances of this provider class are queried, so lockscreen widgets are not
            // refreshed here.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widget);

            // With no installed instances nothing is rendered; only a debug line is logged.
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                Logger2.debug(logTag, "Controller is reset/setup, but we do not have any widget(s) installed");
            } else {
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
        } else {
            // Deleted, enabled, disabled and options-changed broadcasts go to the base class,
            // which dispatches them to the overrides above.
            super.onReceive(context, intent);
        }
    }
}
