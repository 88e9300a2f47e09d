/*
 * App widget provider for the lock screen. It refreshes all installed instances of this provider
 * when reset, setup, the platform update action or ac_update arrives. The ids go to a
 * LockscreenUpdateTask posted on a non-UI thread, and shared widget state is cleared when the last
 * instance is disabled.
 */
package tv.peel.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

public class LockscreenProvider extends AppWidgetProvider {

    private static final String logTag = LockscreenProvider.class.getName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Rendering of the ids runs off the main thread inside LockscreenUpdateTask.
        ThreadManager.postNonUi(logTag, "update lock screen", new LockscreenUpdateTask(this, appWidgetIds));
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
     * on the lockscreen.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Unlike the home screen provider, the widget-settings UPDATED action is not listed here,
        // so it falls through to super.onReceive, which ignores actions it does not know.
        if ("tv.peel.settings.RESET".equals(action) || "tv.peel.setup.action".equals(action)
                || action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE) || action.equals("com.allefen.widget.ac_update")) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName widget = new ComponentName(context, LockscreenProvider.class);
            // Queried for this provider class only, so home screen instances are unaffected.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widget);

            if (appWidgetIds == null || appWidgetIds.length == 0) {
                Logger2.debug(logTag, "Controller is reset/setup, but we do not have any widget(s) installed");
            } else {
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
        } else {
            // Enabled, disabled and deleted broadcasts reach the base class, which calls
            // onDisabled above when the last instance goes.
            super.onReceive(context, intent);
        }
    }
}
