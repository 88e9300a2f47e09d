/*
 * Runs as a background service that watches charger plug and unplug, screen on and off, call state
 * and overlay broadcasts to decide when to show a full-screen overlay and when to refresh a
 * widget. Power broadcasts go through handlePlug or handleUnplug into showPowerWall, which checks
 * overlay permission, a ban time in shared prefs, network, a feature flag, call state, portrait
 * orientation and an evening window before showing the overlay; when the flag is off it may fall
 * back to a notification. Screen-on runs the once-a-day refresh, schedules a delayed widget
 * refresh and may show the overlay again, depending on the "powerwalldismiss" pref. onCreate
 * registers every receiver and the call listener, and onDestroy undoes them.
 */
package tv.peel.widget.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.Settings2;
import com.allefen.settings.AppSettings;
import com.allefen.config.AppConstants;
import com.allefen.settings.AppType;
import com.allefen.control.SetupStatus;
import com.allefen.insights.events.InsightEventBuilder;
import com.allefen.settings.ui.OverlayPermissions;
import com.allefen.ui.powerwall.PeelNotificationRenderer;
import com.allefen.ui.powerwall.PowerWall;
import com.allefen.util.DeviceUtils;
import com.allefen.util.SystemInfo;
import com.allefen.util.Logger2;
import com.allefen.util.SharedPrefs;

import java.util.Calendar;
import java.util.Date;

import tv.peel.widget.WidgetUtil;
import tv.peel.widget.ui.PowerWallOverlay;
import tv.peel.widget.ui.TopViewTracker;

public class TriggerService extends Service {
    private final static String LOG_TAG = TriggerService.class.getName();
    private final PowerConnectionReceiver powerConnectionReceiver = new PowerConnectionReceiver();
    private final CallStateListener phoneStateListener = new CallStateListener();
    /**
     * Set by CallStateListener: true from ringing or off-hook until the phone goes idle again.
     * showPowerWall reads it, and other classes can read it because it is static.
     */
    public static boolean callInProgress = false;
    private TelephonyManager telephonyManager;

    /**
     * False only between onCreate and onDestroy, so other code can tell whether an instance is
     * running.
     */
    public static boolean serviceStopped = true;

    private Handler handler = new Handler();
    /**
     * Posted 20 seconds after screen-on. It checks isWifiOffMobileOnline again when it runs,
     * because Wi-Fi or mobile data may have changed during the delay.
     */
    private Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (isWifiOffMobileOnline()) {
                WidgetUtil.refreshWidget();
            }
        }
    };

    private Handler dismissHandler = new Handler();
    /**
     * Runs one hour after the latest activation broadcast. Both branches set "powerwalldismiss" to
     * true, so the next screen-on may show the overlay again. Only when the overlay is still
     * active does it also log an insight and broadcast POWERWALL_DISMISS.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if(PowerWallOverlay.isPowerWallActive()){
                PowerWall.sendInsight(855, "AUTO_POWERWALL_DISMISS");
                SharedPrefs.putBoolean(Settings2.get(AppSettings.APP_CONTEXT), "powerwalldismiss", true);

                //dismiss the top view
                Settings2.get(AppSettings.APP_CONTEXT).sendBroadcast(new Intent("POWERWALL_DISMISS"));
            } else {
                SharedPrefs.putBoolean(Settings2.get(AppSettings.APP_CONTEXT), "powerwalldismiss", true);
            }
        }
    };

    BroadcastReceiver powerWallReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if((intent!=null && "PowerWallActivated".equals(intent.getAction())) || "POWERWALL_LAUNCHED".equals(intent.getAction())){
                dismissHandler.removeCallbacks(dismissTask);
                // 1 * 60 * 60 * 1000 = 3,600,000 ms. Removing the pending task first means each
                // new activation restarts the hour instead of stacking several dismissals.
                dismissHandler.postDelayed(dismissTask, 1 * 60 * 60 * 1000); // 1 hr
                Logger2.debug(LOG_TAG, "PowerWall Activated :: delaying for one more");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info(LOG_TAG, "Trigger Service oncreate");
        registerPowerReceiver();
        // Register receiver for auto refresh
        this.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        this.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        IntentFilter powerwallIntents = new IntentFilter("PowerWallActivated");
        powerwallIntents.addAction("POWERWALL_DISMISS");
        powerwallIntents.addAction("POWERWALL_LAUNCHED");
        registerReceiver(powerWallReceiver, powerwallIntents);

        // The listener added here is removed in onDestroy with LISTEN_NONE. canShowPowerWall also
        // needs this field, so it must not be called before onCreate.
        telephonyManager = (TelephonyManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        serviceStopped = false;
    }

    /**
     * Returns true only when auto refresh is enabled, the Wi-Fi radio is off and a mobile network
     * is connected. For example, with Wi-Fi enabled the result is false whatever the mobile state.
     */
    public boolean isWifiOffMobileOnline() {
        boolean isOnline = DeviceUtils.isAutoRefreshEnabled()
                && !((WifiManager) getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()
                && PeelCloud.isMobileNetworkConnected();
        return isOnline;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info(LOG_TAG, "Trigger Service onstart command");
        // With START_STICKY the system may restart the service with a null intent, so the null
        // check matters. The "power_connected" extra lets whoever starts the service run the plug
        // path directly.
        if (intent != null && intent.getBooleanExtra("power_connected", false)) {
            Logger2.info(LOG_TAG, "Trigger Service oncreate, boolean connected ");
            handlePlug(Settings2.get(AppSettings.APP_CONTEXT));
        }
        return START_STICKY;
    }

    public void handleUnplug(Context context) {
        // The insight is sent only when the feature is enabled, but showPowerWall is called anyway
        // because it makes its own checks and may show a notification instead.
        if(DeviceUtils.isPowerWallEnabled()) {
            new InsightEventBuilder()
                    .setId(201)
                    .setCode(967)
                    .setAction("UNPLUG")
                    .send();
        }

        showPowerWall(context, "UNPLUG");
    }

    public void handlePlug(Context context) {

        if(DeviceUtils.isPowerWallEnabled()) {
            new InsightEventBuilder()
                    .setId(201)
                    .setCode(967)
                    .setAction("PLUG")
                    .send();
        }
        showPowerWall(context, "PLUG");

    }

    /**
     * refer is sent as the label of insight 851 when the overlay is actually shown.
     */
    public void showPowerWall(Context context, String refer){
        if (canShowPowerWall()) {
            long notInterestedTime = SharedPrefs.getLong(context, "notinterested");
            // All six conditions must hold. The else branch re-tests them in the same order to log
            // the first one that failed; a failed orientation or time-window check ends at the
            // "misc reason" log.
            if (System.currentTimeMillis() > notInterestedTime && PeelCloud.isNetworkConnected() && DeviceUtils.isPowerWallEnabled() && !callInProgress
                    && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isInPowerWallWindow()){
                // Skips showing and logging when the overlay is already the top view, so repeated
                // triggers do not stack overlays.
                if(TopViewTracker.getCurrentTopViewType() != TopViewTracker.ViewType.POWERWALL) {
                    PowerWall.sendInsight(851, refer);
                    PowerWallOverlay.show();
                }
            }else {
                if(System.currentTimeMillis() <= notInterestedTime) {
                    Logger2.warn(LOG_TAG, "Power wall under ban till " + notInterestedTime);
                } else if (!PeelCloud.isNetworkConnected()){
                    Logger2.warn(LOG_TAG, " NO Power wall,  Network not connected");
                } else if(!DeviceUtils.isPowerWallEnabled()){
                    Logger2.warn(LOG_TAG, " NO Power wall,  not enabled from push notification");
                    // The fallback notification needs power inactive, the notification flag on,
                    // more than an hour since the last notification, and the ringer on silent or
                    // vibrate.
                    if(!DeviceUtils.isPowerActive() && DeviceUtils.isPeelOverPnEnabled()){
                        if(isNotificationDue()){
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            if((audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ||
                                    audioManager.getRingerMode()==  AudioManager.RINGER_MODE_VIBRATE)){
                                if(TopViewTracker.getCurrentTopViewType() != TopViewTracker.ViewType.PEELNOTIFICATION) {
                                    PeelNotificationRenderer.showPeelNotification();
                                }
                            }
                        } else{
                            Logger2.debug(LOG_TAG, "NOotification already shown for today");
                        }
                    } else if(DeviceUtils.isPowerActive()){
                        Logger2.warn(LOG_TAG, "Power is active on this device either muted or running so not showing noti");
                    }  else if (!DeviceUtils.isPeelOverPnEnabled()){
                        Logger2.warn(LOG_TAG, "Peel OVer is not enabled from PN");
                    }
                }
                else if(callInProgress){
                    Logger2.warn(LOG_TAG, " NO Power wall,  active call running");
                } else {
                    Logger2.warn(LOG_TAG, " NO Power wall,  misc reason");
                }
            }
        }
        else{
            Logger2.warn(LOG_TAG, "Power wall doesnt have system overlay permissions or on phone call");
        }
    }

    /**
     * Needs more than one hour since the stored last-shown time and a local hour of 18–23 or 0–7.
     * For example: shown 40 minutes ago gives false; shown two hours ago at 19:00 gives true, but
     * at 12:00 gives false. Nothing in this class writes that stored time.
     */
    private boolean isInPowerWallWindow(){

        long lastShownTime = SharedPrefs.getLong(Settings2.get(AppSettings.APP_CONTEXT), "last_powerwall_shown_time");
        if(System.currentTimeMillis() - lastShownTime > 60 * 60 * 1000) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 18 || hour < 8)
            return true;
        Logger2.warn(LOG_TAG, "Power wall not launched as is it not with in 6PM to 8AM range");

        } else{
            Logger2.warn(LOG_TAG, "Power wall already shown last shown time :: "+ lastShownTime );
        }

        return false;
    }

    /**
     * True when more than 3,600,000 ms have passed since the stored notification time. This class
     * only reads that value.
     */
    public boolean isNotificationDue(){
        long lastNotificationTime = SharedPrefs.getLong(Settings2.get(AppSettings.APP_CONTEXT), "last_notification_time");
        return System.currentTimeMillis() - lastNotificationTime > 60 * 60 * 1000;
    }

    /**
     * Unlike the callInProgress flag, this asks the TelephonyManager for the live call state. It
     * also limits the overlay to the PSR and SSR app types.
     */
    public boolean canShowPowerWall() {
        return OverlayPermissions.hasPermission() &&
                (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.PSR || Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR) &&
                telephonyManager.getCallState()== TelephonyManager.CALL_STATE_IDLE;
    }

    public void registerPowerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerConnectionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate is unregistered here, and pending tasks are removed
        // so neither task runs after the service is gone.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(powerConnectionReceiver);
        unregisterReceiver(powerWallReceiver);
        dismissHandler.removeCallbacks(dismissTask);
        handler.removeCallbacks(autoRefreshTask);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        serviceStopped = true;
        super.onDestroy();
    }

    class PowerConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only connect and disconnect, so any action other than connect is
            // treated as an unplug.
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                // The shared charging flag is updated before the handler runs, so the rest of the
                // plug path sees the new state.
                PowerWall.isCharging = true;
                handlePlug(context);

            } else {
                PowerWall.isCharging = false;
                handleUnplug(context);
            }
        }
    }

    class CallStateListener extends PhoneStateListener{
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Each case only updates callInProgress and insights; call states not listed here are
            // ignored.
            switch (state){
                case TelephonyManager.CALL_STATE_IDLE:
                    Context context = Settings2.get(AppSettings.APP_CONTEXT);
                    callInProgress = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callInProgress = true;
                    if(PowerWallOverlay.isPowerWallActive()) PowerWall.sendInsight(855, "OTHER");
                    // The insight is sent only when closing the notification returns true. Its
                    // location is "lockscreen" or "homescreen" depending on whether the keyguard
                    // is locked.
                    if(PeelNotificationRenderer.closeNotificaiton()){
                        new InsightEventBuilder()
                                .setId(152)
                                .setType(PowerWall.OverlayInsightParams.Type.Overlay.toString())
                                .setAction(PowerWall.OverlayInsightParams.Action.Other.toString())
                                .setName(PowerWall.OverlayInsightParams.Name.SOUND_PROFILE.toString())
                                .setCode(855)
                                .setLocation(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                                .send();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callInProgress = true;
                    break;
            }
        }
    }


    /**
     * Refreshes at most once per refresh date. If the stored REFRESH_DATE equals the current one,
     * it skips; otherwise it stores the date, marks the remote as the current active item, tags
     * the source "ALARM" and starts the refresh. A null date fails the equality test, so a refresh
     * goes ahead.
     */
    public void triggerAutoRefresh(){
        if (DeviceUtils.isSixPmReached()) {
            Date date = DeviceUtils.getRefreshDate();
            if (Settings2.isSet(AppConstants.REFRESH_DATE) && date != null
                    && date.equals(Settings2.get(AppConstants.REFRESH_DATE))) {
                Logger2.error(LOG_TAG, "### auto refresh: we should not trigger auto notification from here and current date is " + date + " saved date is " + Settings2.get((AppConstants.REFRESH_DATE)));
            } else {
                Logger2.error(LOG_TAG, "### auto refresh: it's time to refresh remote notification");
                Settings2.set(AppConstants.REFRESH_DATE, date);

                // Set current active state
                SharedPrefs.putActive(Settings2.get(AppSettings.APP_CONTEXT), "current_active", "Remote", "utility_widget");
                Logger2.debug(LOG_TAG, "###Allinone 6pm trigger received");
                WidgetUtil.refreshSource = "ALARM";
                DeviceUtils.startRemoteRefresh();
            }
        } else {
            Logger2.error(LOG_TAG, "### auto refresh: time is not reached so don't refresh remote notification");
        }
    }

    // Listen for screen on/off events
    BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.info(LOG_TAG, " screen reciever:: screen event");
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Logger2.info(LOG_TAG, " screen reciever:: screen ON");
                // Trigger the auto refresh
                if(SetupStatus.isSetupFinished()) triggerAutoRefresh();
                else Logger2.error(LOG_TAG, "### auto refresh: device setup is not finished so there is no auto refresh at 6pm");
                // Clearing the pending task before posting again keeps at most one delayed refresh
                // queued, however many screen-on events arrive.
                handler.removeCallbacks(autoRefreshTask);
                if (isWifiOffMobileOnline()) {
                    handler.postDelayed(autoRefreshTask, 20000);
                }

                View topView = TopViewTracker.getCurrentTopView();
                // If the overlay is already on top, only an insight is logged. Otherwise it is
                // shown again when "powerwalldismiss" is true or has never been set. The
                // screen-off branch sets it to false for an active overlay opened from the home
                // screen, and that blocks reshowing until dismissTask sets it back to true.
                if(topView instanceof PowerWall){
                    PowerWall.sendInsight(851, "OTHER");
                }else if(SharedPrefs.getBoolean(context, "powerwalldismiss") || !SharedPrefs.isSet(context, "powerwalldismiss")){
                    showPowerWall(context,"OTHER");
                }

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Logger2.info(LOG_TAG, " screen reciever:: screen OFF");
                // Screen-off cancels the delayed refresh so it cannot run while the display is
                // dark.
                handler.removeCallbacks(autoRefreshTask);

                View topView = TopViewTracker.getCurrentTopView();
                if(topView instanceof PowerWall) {
                    Object source = topView.getTag(PowerWallOverlay.TAG_KEY);
                    // Only overlays opened from the home screen change the dismiss flag. Overlays
                    // from any other source just log insight 855, and a view without a Source tag
                    // is ignored.
                    if (source instanceof PowerWallOverlay.Source) {
                        if ((PowerWallOverlay.Source) source == PowerWallOverlay.Source.FROM_HOME_SCREEN) {
                            if(PowerWallOverlay.isPowerWallActive()){
                                SharedPrefs.putBoolean(context, "powerwalldismiss", false);
                                PowerWall.sendInsight(855, "OTHER");
                            }
                        }else{
                            PowerWall.sendInsight(855, "OTHER");
                        }
                    }
                }
            }
        }
    };
}
