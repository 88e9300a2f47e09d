/*
 * Service behind the always-on widget. onCreate loads the default preferences, gets the
 * accelerometer and registers WidgetScreenReceiver for screen on/off, user-present and ac_update
 * broadcasts. onStartCommand handles the always-on update, start, end, stop and hide actions, two
 * of them through updateWidget, which checks the app type and widget settings and posts an
 * AlwaysOnTask off the main thread. As a sensor listener it watches for the device lying flat and
 * then tilting; in control pad mode it then wakes the screen over the lock screen. The always-on
 * callbacks keep the ALWAYS_ON_WIDGET_SHOWN setting in step.
 */
package tv.peel.widget;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.allefen.config.AppConstants;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Setting;
import com.allefen.settings.Settings2;
import com.allefen.navigation.AppNavigator;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import tv.peel.widget.alwayson.AlwaysOnCallbacks;
import tv.peel.widget.alwayson.AlwaysOnWidget;

public class WidgetService extends Service implements SensorEventListener, AlwaysOnCallbacks {

    static final String logTag = WidgetService.class.getName();
    /**
     * Epoch-millisecond deadlines read in onSensorChanged, where -1 means unset; being static,
     * they outlive any one service instance.
     */
    static long firstDeadline = -1;
    static long secondDeadline = -1;
    /**
     * Static and created lazily once in wakeScreenOverLock, then reused on each acquire.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Result of the flat-position check on the accelerometer values.
     */
    public boolean laidFlat = false;
    /**
     * Once true, the flat check in onSensorChanged is not run again and laidFlat keeps its value.
     */
    public boolean sensorChecked = false;
    SharedPreferences prefs;
    SensorManager sensorManager;
    Sensor accelerometer;
    /**
     * Gets this service so screen and update broadcasts can act on it.
     */
    BroadcastReceiver screenReceiver = new WidgetScreenReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.allefen.widget.ac_update");

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A START_STICKY restart can deliver a null intent, which does nothing here.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.allefen.widget.alwayson.UPDATE".equals(action)) {
                // Updates are ignored while the always_on_end preference is true.
                if (!prefs.getBoolean("always_on_end", false))
                    updateWidget();
            } else if (action.equals("always_on_start")) {

                // The start flag is persisted; an update runs only when the widget is not already
                // marked as shown.
                prefs.edit().putBoolean("always_on_start", true).apply();
                if (!Settings2.getOrDefault(AppConstants.ALWAYS_ON_WIDGET_SHOWN, false))
                    updateWidget();

            } else if ("always_on_end".equals(action)) {

                // reset the always on widget start flag
                prefs.edit().putBoolean("always_on_start", false).apply();
                // stopSelf leads to onDestroy, which clears widget state and destroys the
                // always-on widget.
                stopSelf();

            } else if ("com.allefen.always_on_STOP".equals(action)) {

                stopSelf();

            } else if (action.equals("hide_always_on_widget")) {
                // Only removes the widget; the service keeps running.
                AlwaysOnWidget.destroy();
            }
        }
        // Asks the system to recreate the service after it is killed, without redelivering the
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clears widget state and the always-on widget before the receiver and sensor listener are
        // dropped.
        WidgetUpdater.clearStateIfNoWidgets();
        AlwaysOnWidget.destroy();
        unregisterReceiver(screenReceiver);
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * checks to see if the always-on widget remote should be updated
     */
    final void updateWidget() {

        // An SSR_S4 app type never updates; when the setting is absent, PSR is assumed.
        if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) != AppType.SSR_S4) {
            Logger2.verbose(logTag, "### room status " + !WidgetSettings.isWidgetEnabled());
            if (WidgetSettings.isWidgetEnabled() && !WidgetSettings.isAlwaysOnBlocked()) {

                boolean isAlwaysOnRemoteWidgetEnabled;

                // With the override, suppression is ignored. For example, with remote widget and
                // always-on both enabled but suppressed, the result is true with the override and
                // false without it.
                if (DeviceUtils.isAlwaysOnOverride()) {
                    isAlwaysOnRemoteWidgetEnabled = WidgetSettings.isRemoteWidgetEnabled() && DeviceUtils.isAlwaysOnEnabled();
                }
                else {
                    isAlwaysOnRemoteWidgetEnabled = WidgetSettings.isRemoteWidgetEnabled() && DeviceUtils.isAlwaysOnEnabled() && !DeviceUtils.isAlwaysOnSuppressed();
                }
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                Logger2.debug(logTag, "###Widget isAlwaysOnRemoteWidgetEnabled ? " + isAlwaysOnRemoteWidgetEnabled);
                // The decision and keyguard manager go to AlwaysOnTask, which runs off the main
                // thread.
                ThreadManager.postNonUi(logTag,
                        "handle update widget",
                        new AlwaysOnTask(this, keyguardManager, isAlwaysOnRemoteWidgetEnabled));
            }
        }
    }

    /**
     * whether the current activity is showing over lockscreen
     *
     * @param isScreenOff the check is only made when true
     * @return true, if activity is showing over lockscreen
     */
    final boolean isShowWhenLocked(boolean isScreenOff) {
        boolean isShowOverLock = false;

        // Returns false whenever the screen is on or no current activity exists.
        if (isScreenOff && AppNavigator.currentActivity != null) {
            Window window = AppNavigator.currentActivity.getWindow();

            if (window != null) {
                int flags = window.getAttributes().flags;
                // Bit test on the window flags: any value with FLAG_SHOW_WHEN_LOCKED set gives
                // true.
                isShowOverLock = (flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
            }
        }

        return isShowOverLock;
    }

    /**
     * wake up the screen and show the current activity over the lockscreen
     */
    public void wakeScreenOverLock() {

        if (wakeLock == null) {
            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            //noinspection deprecation
            wakeLock = mPowerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP), logTag);
        }

        wakeLock.acquire();

        // The always-on widget is removed before the activity window is shown over the lock
        // screen.
        AlwaysOnWidget.destroy();
        // Assumes a current activity; onSensorChanged checks it is non-null and not finishing
        // before calling.
        Window appWindow = AppNavigator.currentActivity.getWindow();
        if (appWindow != null) {
            appWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            //noinspection deprecation
            appWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // Released right after the flags are set; the wakeup comes from acquiring, not from
        // holding.
        wakeLock.release();
    }

    @Override
    public void onAlwaysOnWidgetCreated() {
        Logger2.debug(logTag, "Always On Remote widget created");
        // Read by onStartCommand's start action to skip updating a widget already shown.
        Settings2.set(AppConstants.ALWAYS_ON_WIDGET_SHOWN, true);
    }

    @Override
    public void onAlwaysOnWidgetRemoved() {
        Logger2.debug(logTag, "Always On Remote widget removed");
        Settings2.set(AppConstants.ALWAYS_ON_WIDGET_SHOWN, false);
    }

    @Override
    public void onAlwaysOnWidgetUpdated() {
        Logger2.debug(logTag, "Always On Remote widget updated");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Undefined orientation is ignored; portrait or landscape triggers an update.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateWidget();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Once firstDeadline has passed, the next event unregisters this listener and clears
            // the deadline.
            long now = System.currentTimeMillis();

            if (firstDeadline != -1 && firstDeadline <= now) {

                sensorManager.unregisterListener(this);
                firstDeadline = -1;

            }
            else {

                // Copied because the sensor framework may reuse the event's value array.
                float[] values = event.values.clone();

                // The flat check runs once, on the first event after secondDeadline has passed.
                if (!sensorChecked && secondDeadline != -1 && secondDeadline <= now) {

                    laidFlat = DeviceUtils.isLaidFlat(values);
                    // If the device is not flat, listening stops and both deadlines are cleared.
                    if (!laidFlat) {
                        sensorManager.unregisterListener(this);
                        firstDeadline = -1;
                        secondDeadline = -1;
                    }
                    sensorChecked = true;
                }

                // values[1] is acceleration along the device's y axis in m/s²; lying flat it is
                // near 0, and above 2 means the top edge is raised by roughly 12 degrees, since
                // 9.81 × sin 12° ≈ 2.04.
                if (values[1] > 2 && laidFlat) {

                    // Control pad mode is off when the setting is missing.
                    boolean isControlPadEnabled = Settings2.getOrDefault(new Setting("controlpad_mode", Boolean.class), false);

                    // if control pad mode is enabled
                    if (isControlPadEnabled && AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
                        wakeScreenOverLock();
                        // Unregistering after the wake makes the tilt act once per registration.
                        sensorManager.unregisterListener(this);
                    }

                }
            }
        }
    }
}
