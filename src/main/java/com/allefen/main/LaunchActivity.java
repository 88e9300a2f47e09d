/*
 * Starting activity. It fills the date formatter with localized day names, stores the current
 * half-hour time label, and syncs push registration once a user exists. It then adds the fragment
 * named by the intent's "clazz" extra to the back stack, defaulting to the ribbon tabs. Once setup
 * is complete, it sends a new room that has no library and no devices to device type selection.
 * Otherwise it turns on control pad mode and posts ShowContentRunnable, which places the control
 * pad in the right-hand container. onNewIntent repeats only this routing for the new intent.
 */
package com.allefen.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Setting;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.DeviceTypeSelectionFragment;
import com.allefen.ui.ViewIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.RibbonTabsFragment;
import com.allefen.util.DateFormatter;
import com.allefen.util.GcmRegistrar;
import com.allefen.util.DeviceUtils;
import com.allefen.util.PrefsUtils;
import com.allefen.util.CountryUtils;
import com.allefen.util.ThreadManager;

public class LaunchActivity extends MainRemoteActivity {
    /** tag for logging. */
    private static final String TAG = LaunchActivity.class.getName();

    /**
     * The order runs from Sunday to Saturday, and DateFormatter.setDayNames receives the resolved
     * strings in that same order.
     */
    private static final int[] dayNameIds = {
            StringIds.sunday,
            StringIds.monday,
            StringIds.tuesday,
            StringIds.wednesday,
            StringIds.thursday,
            StringIds.friday,
            StringIds.saturday
    };

    /**
     * Resolved in onCreate in this order: yesterday, today, tomorrow, then the on-right-now label;
     * setRelativeDayNames receives them in that order.
     */
    public static int[] relativeDayIds = new int[] {
            StringIds.yesterday,
            StringIds.today,
            StringIds.tomorrow,
            StringIds.onrightnow
    };

    /**
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //update guide current time
        Settings2.set(new Setting("time", String.class), DateFormatter.getCurrentHalfHourLabel());

        // set the day names
        String[] dayNames = new String[dayNameIds.length];
        // getString resolves each resource id, so the names follow the device's current language.
        for (int i = 0; i < dayNameIds.length; i++) {
            dayNames[i] = getString(dayNameIds[i]);
        }
        DateFormatter.setDayNames(dayNames);

        // set the relative day names
        String[] relativeDayString = new String[relativeDayIds.length];
        for (int i = 0; i < relativeDayIds.length; i++) {
            relativeDayString[i] = getString(relativeDayIds[i]);
        }

        DateFormatter.setRelativeDayNames(relativeDayString);

        // sync registration once a user is known
        if (ContentRoomManager.getUser() != null)
            GcmRegistrar.syncRegistrationWithServer(this);

        // The extra call below runs only when no fragment is requested, or the ribbon tabs are
        // requested, and the country setting is not KR.
        if (intentBundle != null) {
            String nextAction = intentBundle.getString("clazz");
            if (nextAction == null || nextAction.equals(RibbonTabsFragment.class.getName())) {
                if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.KR) {
                    com.f.a.a_2.a(this);
                }
            }
        }
        // Shows the right-hand pane before ShowContentRunnable later places the control pad into
        // it.
        findViewById(ViewIds.content_right).setVisibility(View.VISIBLE);

        shouldShowMiniRemote();
    }

    /**
     * Adds the requested fragment (the ribbon tabs by default) and, once setup is complete,
     * continues to either device setup or the remote.
     */
    private void shouldShowMiniRemote() {
        // A missing "clazz" extra falls back to RibbonTabsFragment, the same default that onCreate
        // tests for.
        String nextAction = intentBundle.getString("clazz");
        if (nextAction == null) {
            nextAction = RibbonTabsFragment.class.getName();
        }

        FragmentNavigator.addFragmentToBackStackDefault(this, nextAction, intentBundle);

        // Before setup is complete, only the fragment added above is shown, and neither device
        // selection nor the remote is opened.
        if (DeviceUtils.isSetupComplete()) {
            // is fresh setup
            if (!PrefsUtils.getBoolean(this, "isFreshSetup") && ControlManager.hasControls()) {
                PrefsUtils.setBoolean(this, "isFreshSetup", true);
                DeviceUtils.setSetupComplete(true);
            }

            // Despite its name, this call chooses between device type selection and opening the
            // remote.
            hideAlwaysOnWidget();
        }
    }

    /**
     * Picks the screen that follows a completed setup. It either shows device type selection and
     * returns, or stores the remote settings and opens the remote.
     */
    private void hideAlwaysOnWidget() {
        CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        // A room counts as new when the country is known, the current room has no content library
        // and the room has zero devices. A new room goes to device type selection with the room as
        // its "room" argument, and the remote is not opened.
        if (CountryUtils.isKnownCountry(country)
                && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null
                && ControlManager.instance.getCurrentRoomDevices().size() == 0) {
            // new room without devices
            Bundle args = new Bundle();
            args.putParcelable("room", ControlManager.instance.getCurrentRoom());
            FragmentNavigator.showFragment(this, DeviceTypeSelectionFragment.class.getName(), args);
            return;
        }

        boolean guessSTBCode = false;

        // guess_stb_code defaults to false when the current intent has no extras or lacks the key.
        if (getIntent().getExtras() != null) {
            guessSTBCode = getIntent().getExtras().getBoolean("guess_stb_code", false);
        }

        // controlpad_mode is stored as true before the remote opens.
        Settings2.set(new Setting("controlpad_mode", Boolean.class), true);

        // Copied into intentBundle, which ShowContentRunnable hands to ControlPadFragment as its
        // arguments.
        intentBundle.putBoolean("guess_stb_code", guessSTBCode);

        openRemote();
    }

    private void openRemote() {
        // ShowContentRunnable shows ControlPadFragment in content_right, with intentBundle as its
        // arguments, when this posted task runs.
        ThreadManager.postMain(TAG, "launch remote", new ShowContentRunnable(this));
    }

    /**
     * Called if the activity is already running and a new Intent is delivered.
     * Re-evaluates which screen to show.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // hideAlwaysOnWidget reads getIntent(), so the new intent replaces the launching one.
        setIntent(intent);
        // Unlike onCreate, this does not reset the day names, the time label or the push
        // registration; only the routing runs again.
        shouldShowMiniRemote();
    }

    /**
     * Returns the fully qualified class name, the same string used as the log tag.
     */
    @Override
    public String getClassName() { return TAG; }
}
