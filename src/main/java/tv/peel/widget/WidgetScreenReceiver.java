/*
 * Tracks screen state for the widget service. On screen off it arms two time deadlines and listens
 * to the accelerometer, unless the app type is SSR_S4. On screen on it stops listening and clears
 * the deadlines. For any non-off action with the remote widget enabled, it records a locked
 * keyguard and refreshes the widget.
 */
package tv.peel.widget;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.settings.ui.WidgetSettings;

class WidgetScreenReceiver extends BroadcastReceiver {

    final WidgetService widgetService;

    WidgetScreenReceiver(WidgetService widgetService) {
        this.widgetService = widgetService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyguardManager myKM = (KeyguardManager)widgetService.getSystemService(
                Context.KEYGUARD_SERVICE);
        // screen turned off
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {

            // set the deadlines and listen to the sensor
            if (Settings2.get(AppSettings.PEEL_APP_TYPE) != AppType.SSR_S4) {
                // Example: at now = 1,000 ms the first deadline becomes 3,601,000 (one hour later)
                // and the second becomes 6,000 (five seconds later).
                long now = System.currentTimeMillis();
                WidgetService.firstDeadline = now + 3600 * 1000L;
                WidgetService.secondDeadline = now + 5000;
                widgetService.sensorManager.registerListener(widgetService, widgetService.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
            // Both flags are reset on every screen off, even for SSR_S4, where no listener is
            // registered.
            widgetService.laidFlat = false;
            widgetService.sensorChecked = false;
        } else {
            // screen turned on
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                // The deadlines are stored as static fields, so resetting them to -1 affects every
                // WidgetService instance.
                widgetService.sensorManager.unregisterListener(widgetService);
                WidgetService.firstDeadline = -1L;
                WidgetService.secondDeadline = -1L;
                widgetService.laidFlat = false;
                widgetService.sensorChecked = false;
            }

            // This runs for any action other than screen off, but the keyguard flag is set only
            // for screen on while the keyguard is locked.
            if (WidgetSettings.isRemoteWidgetEnabled()) {
                if (myKM.isKeyguardLocked() && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    Settings2.set(AppConstants.KEYGUARD_LOCKED_KEY, true);
                }

                widgetService.updateWidget();
            }
        }
    }
}
