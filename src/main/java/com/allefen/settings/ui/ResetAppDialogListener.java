/*
 * Runs when the user confirms the reset dialog and returns the app to a first-run state. It drops
 * the ProntoManager link where the country supports it, logs out of social accounts and reports
 * the reset. It then unregisters push messaging, wipes the app's preference files and local
 * caches, and tears down stored rooms, devices and settings. Finally it broadcasts the reset and
 * sets up A/B tests again with a callback that reloads the controls. Two values are read before
 * the wipe and written back afterwards: the quick panel flag and the offline mode.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.allefen.acr.AcrHelper;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ReminderManager;
import com.allefen.content.user.UserAuthToken;
import com.allefen.control.ControlManager;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.ProntoManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.provider.LocationProvider;
import com.allefen.social.SocialAccounts;
import com.allefen.social.SocialLoginManager;
import com.allefen.social.SocialProvider;
import com.allefen.ui.RibbonPageFragment;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.listing.ContinueWatchingStore;
import com.allefen.ui.listing.ProgramGroupLoader;
import com.allefen.util.AbTestManager;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.GcmRegistrar;
import com.allefen.util.LockscreenWidgetManager;
import com.allefen.util.ReminderScheduler;
import com.allefen.util.cache.CloudHttp;
import com.allefen.util.reminder.ReminderFactory;

import tv.peel.widget.WidgetUpdater;

class ResetAppDialogListener implements DialogInterface.OnClickListener {

    final SettingsScreenAdapter owner;

    ResetAppDialogListener(SettingsScreenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            new ProntoManager(owner.activity).disconnect();
            ProntoManager.clearPronto();
        }
        // logout of social networks
        SocialAccounts.logoutAll(owner.activity);
        SocialLoginManager socialMgr = new SocialLoginManager(owner.activity);
        // The GOOGLE_PLUS provider is logged out through the login manager only when it still
        // reports a session after logoutAll.
        if (socialMgr.isLoggedIn()) {
            socialMgr.logout(SocialProvider.GOOGLE_PLUS);
        }

        // event for reset app
        new AnalyticsEvent().setEventId(602)
                .setContextId(105)
                .setRoomId(
                        String.valueOf(ControlManager.instance.getCurrentRoom() == null ? 1
                                : ControlManager.instance.getCurrentRoom().getData()
                                .getId()))
                .send();

        DeviceUtils.setSetupComplete(false);

        GcmRegistrar gcmRegistrar = new GcmRegistrar(owner.activity.getApplicationContext());
        gcmRegistrar.unregister(owner.activity.getApplicationContext());

        // Read before widget_pref is cleared below, so the flag survives the wipe.
        boolean showQuickPanel = owner.activity.getSharedPreferences(
                "widget_pref", Context.MODE_PRIVATE).getBoolean(
                "showquickpanel", false);

        // apply() updates each preference object in memory at once and writes to disk later, so
        // the later put into widget_pref still lands after its clear.
        owner.activity.getSharedPreferences("peel_private", Context.MODE_PRIVATE).edit()
                .clear().apply();
        owner.activity.getSharedPreferences("network_setup", Context.MODE_PRIVATE).edit()
                .clear().apply();
        owner.activity.getSharedPreferences("twitter_pref", Context.MODE_PRIVATE).edit()
                .clear().apply();
        owner.activity.getSharedPreferences("widget_pref", Context.MODE_PRIVATE).edit()
                .clear().apply();
        owner.activity.getPreferences(Context.MODE_PRIVATE).edit()
                .remove("isFirstTimeShown").apply();
        owner.activity.getSharedPreferences("social_accounts_setup",
                Context.MODE_PRIVATE).edit().clear().apply();
        owner.activity.getSharedPreferences("custom_pref", Context.MODE_PRIVATE).edit()
                .clear().apply();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.activity);
        // keep the quick panel notification enabled across the reset
        if (showQuickPanel) {
            owner.activity
                    .getSharedPreferences("widget_pref", Context.MODE_PRIVATE).edit()
                    .putBoolean("notification_enabled", true).apply();
        }
        // The lockscreen flag is turned off and the keyguard remote-removed broadcast is sent
        // before the default preferences are cleared further down.
        prefs.edit().putBoolean("lockscreen_enabled", false).apply();
        owner.activity.sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_REMOVED"));
        owner.activity.getSharedPreferences("QuickWidgetPreferences", Context.MODE_PRIVATE).edit().clear().apply();

        if (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR)
            LockscreenWidgetManager.removeLockscreenWidget(owner.activity);

        // User id and session token are read now, before ContentRoomManager.clear below discards
        // them.
        final String userId = ContentRoomManager.getSavedUserId();
        final UserAuthToken userAuthToken = ContentRoomManager.getUser() == null ? null : ContentRoomManager.getUser().getSession();

        // Server-side reminders are reset only outside restricted countries and only when both an
        // id and a token exist.
        if (!CountryUtils.isRestrictedCountry() && userId != null && userAuthToken != null) {
            ReminderManager.resetAllReminders(userId, userAuthToken.getAuthToken());
        }

        // The location content provider is emptied only for the SSR_S4 app type on Android
        // versions before Lollipop.
        if (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            owner.activity.getContentResolver().delete(LocationProvider.CONTENT_URI, null,
                    null);
        }

        // clear caches
        PeelCloud.deleteDir(ContinueWatchingStore.getContinueWatchingDir());
        PeelCloud.deleteDir(ProgramGroupLoader.getYouTubeVideoDir());
        IrCodesetManager.clearCachedDeviceId();

        ReminderScheduler.clearAllReminders(owner.activity);
        WidgetUpdater.resetWidgets();

        PeelCloud.clearCache();
        DeviceNames.powerStates.clear();
        WidgetSettings.cancelAlarms();
        ReminderFactory.reset();
        // The stored rooms, devices and user go first, whatever the country, while the database
        // is still open (reset closes it).
        ControlManager.shutdown();
        ControlManager.reset();
        AcrHelper.getInstance().discardRecording();
        ContentRoomManager.clear();
        PreferenceManager.getDefaultSharedPreferences(owner.activity)
                .edit().clear().apply();
        AbTestManager.clearCells();
        // Receivers of this action are told only after rooms and default preferences are gone.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("tv.peel.settings.RESET");
        owner.activity.sendBroadcast(broadcastIntent);

        // Saved before the cloud and HTTP resets below and restored on CloudHttp after them, so
        // the reset keeps the current offline mode.
        boolean offline = PeelCloud.isOffline();

        Settings2.reset();
        PeelCloud.reset();
        ProgramCache.getInstance().clearAll();
        CloudHttp.reset();
        CloudHttp.setOffline(offline);

        // Makes the ribbon page treat its next load as a first load.
        RibbonPageFragment.isFirstLoad = true;

        // Runs last, once all state is cleared; A/B cells are set up again for this device's
        // Android id, and ReloadControlsCallback is given this listener.
        AbTestManager.initTestsForDevice(CountryUtils.getAndroidId(), new ReloadControlsCallback(this));
    }
}
