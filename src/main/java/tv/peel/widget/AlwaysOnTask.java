/*
 * Decides, each time it runs, whether the always-on overlay should be rebuilt or torn down. It
 * does nothing unless the always-on setting (default true) is on and overlays may be drawn. It
 * then combines the service's "always_on_start" preference with the homescreen and lockscreen
 * options and the keyguard state. A rebuild through WidgetUpdater.updateAlwaysOn is requested only
 * for a refresh, with always-on enabled, in portrait, and when the service does not report
 * show-when-locked; every other case destroys the widget.
 */
package tv.peel.widget;

import android.app.KeyguardManager;
import android.content.res.Configuration;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.Logger2;
import tv.peel.widget.alwayson.AlwaysOnCallbacks;
import tv.peel.widget.alwayson.AlwaysOnWidget;

class AlwaysOnTask implements Runnable {

    final WidgetService service;
    final KeyguardManager km;
    final boolean refresh;

    AlwaysOnTask(WidgetService service, KeyguardManager km, boolean refresh) {
        this.service = service;
        this.km = km;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // Both gates must pass; if either fails the task returns without touching the overlay, so
        // an existing one is neither rebuilt nor destroyed.
        if (Settings2.getOrDefault(AppConstants.ALWAYS_ON_ENABLED, true) && WidgetSettings.canDrawOverlays()) {
            boolean isAlwaysOnEnabled = false;
            boolean alwayson = service.prefs.getBoolean("always_on_start", true);
            // Homescreen mode enables always-on in any lock state, but lockscreen mode only while
            // the keyguard is locked; for example, lockscreen-only on an unlocked device leaves it
            // off.
            if (alwayson && (WidgetSettings.isAlwaysOnHomescreen() ||
                    (WidgetSettings.isAlwaysOnLockscreen() && km.isKeyguardLocked()))) {
                isAlwaysOnEnabled = true;
            }
            Logger2.debug(WidgetService.logTag, "###Widget isAlwaysOnEnabled ? " + isAlwaysOnEnabled);
            Logger2.debug(WidgetService.logTag, "###Widget isAlwaysOnHomeScreenEnabled ?" + WidgetSettings.isAlwaysOnHomescreen());
            Logger2.debug(WidgetService.logTag, "###Widget isAlwaysOnLockScreenEnabled ? " + WidgetSettings.isAlwaysOnLockscreen());
            Logger2.debug(WidgetService.logTag, "###Widget islocked ? " + km.isKeyguardLocked());
            // Set before the branch, so the service is the callback target whether the widget is
            // then rebuilt or destroyed.
            AlwaysOnWidget.setCallbacks((AlwaysOnCallbacks) service);
            if (refresh && isAlwaysOnEnabled &&
                    Settings2.get(AppSettings.APP_CONTEXT).getResources()
                            .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !service.isShowWhenLocked(km.isKeyguardLocked())) {
                WidgetUpdater.updateAlwaysOn(service, AirConditionerHelper.getInstance().getActivities());
            } else {
                AlwaysOnWidget.destroy();
            }
        }
    }
}
