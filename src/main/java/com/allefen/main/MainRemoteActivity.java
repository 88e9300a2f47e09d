package com.allefen.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.allefen.config.AppConstants;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.Settings2;
import com.allefen.settings.ui.SettingsActivity;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.ControlPadMenuIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.SearchFragment;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CastHelper;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.lifecycle.foreground.Foreground;

/**
 * Base of the app's screens: reads the "bundle" extra into intentBundle, hosts the fragments in
 * the content (and tablet content_right) containers, applies each fragment's ViewState to the
 * action bar and options menu, keeps AppNavigator.currentActivity, shows the progress dialog and
 * turns the hardware volume keys into volume commands for the current activity.
 */
public class MainRemoteActivity extends AppCompatActivity {

    public static final String TAG = MainRemoteActivity.class.getName();

    /** True once the volume key repeats after the first command went out. */
    static boolean sVolumeKeyHeld = false;

    /** The "bundle" extra of the launching intent, never null after onCreate. */
    public Bundle intentBundle;

    ProgressDialog progressDialog;
    Toast toast;
    ControlEventListener volumeRepeater;
    boolean exitPending = false;

    private final WidgetForegroundListener widgetForegroundListener = new WidgetForegroundListener(this);

    /** The screen config last applied; its id list names the menu items shown. */
    private ViewState screenConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentBundle = getIntent().getBundleExtra("bundle");
        if (intentBundle == null) {
            intentBundle = new Bundle();
        }
        setContentView(LayoutResources.main);
        AppNavigator.currentActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle b = intent.getBundleExtra("bundle");
        if (b != null) {
            intentBundle = b;
        }
    }

    /**
     * The screen coming to the front listens for the app becoming foreground, so the notification
     * remote can stand in for the always-on widget.
     */
    @Override
    protected void onStart() {
        Foreground.get(getApplication()).addListener(widgetForegroundListener);
        super.onStart();
    }

    /** A screen leaving view lets go of the room's learning device. */
    @Override
    protected void onStop() {
        super.onStop();
        Foreground.get(getApplication()).removeListener(widgetForegroundListener);
        ThreadManager.postNonUi(TAG, "release learning device", new ControlRefreshRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppNavigator.currentActivity = this;
        updateMiniRemote();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            stopVolumeRepeat();
        }
    }

    @Override
    protected void onDestroy() {
        stopVolumeRepeat();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (AppNavigator.currentActivity == this) {
            AppNavigator.currentActivity = null;
        }
        super.onDestroy();
    }

    public String getClassName() {
        return TAG;
    }

    public void setParentClazz(String clazz) {
        intentBundle.putString("parentClazz", clazz);
    }

    public void clearParentClazz() {
        intentBundle.remove("parentClazz");
    }

    /**
     * Back pops the fragment back stack; on its last entry the screen closes, going to the
     * parentClazz screen when one was recorded. The app's last screen asks for a second back.
     */
    @Override
    public void onBackPressed() {
        // the screen in front takes back first: it saves what it edited, or steps back within itself
        BaseFragment2 current = FragmentNavigator.getContentFragment(this);
        if (current != null && current.isTabbed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            super.onBackPressed();
            return;
        }
        String parent = intentBundle.getString("parentClazz");
        if (parent == null && isTaskRoot() && !exitPending) {
            // leaving the app's last screen takes a second back within two seconds
            exitPending = true;
            Toast.makeText(this, StringIds.exit_app, Toast.LENGTH_SHORT).show();
            ThreadManager.postMainDelayed(TAG, "reset exit", new ResetFlagRunnable(this), 2000);
            return;
        }
        if (parent != null && !parent.equals(getClass().getName())) {
            try {
                // a screen opened from a fragment (the remote pad) names the fragment: finishing
                // returns to the screen that shows it
                Class<?> screen = Class.forName(parent);
                if (android.app.Activity.class.isAssignableFrom(screen)) {
                    Intent i = new Intent(this, screen);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
            } catch (ClassNotFoundException e) {
                Logger2.error(TAG, "no parent screen " + parent);
            }
        }
        finish();
    }

    public void setProgressVisible(boolean show) {
        ThreadManager.postMain(TAG, show ? "show progress" : "hide progress", new ProgressDialogRunnable(this, show));
    }

    /**
     * Applies a fragment's screen config: action bar shown or hidden with the state's tag as
     * title, the logo, and the menu items it lists.
     */
    public void setScreenConfig(ViewState state) {
        screenConfig = state;
        ActionBar bar = getSupportActionBar();
        if (bar != null && state != null) {
            if (state.actionBarState == ActionBarState.ActionBarShown) {
                bar.show();
            } else {
                bar.hide();
            }
            bar.setDisplayShowTitleEnabled(state.tag != null);
            if (state.tag != null) {
                bar.setTitle(state.tag);
            }
            bar.setDisplayUseLogoEnabled(state.logoState == LogoState.LogoShown);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ControlPadMenuIds.menu, menu);
        // the Cast item is the action bar's route button: it opens the pad's route chooser
        ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(menu.findItem(ViewIds.menu_cast)))
                .setDialogFactory(CastHelper.createMediaRouteDialogFactory());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean shown = screenConfig != null && screenConfig.backStackIds != null
                    && screenConfig.backStackIds.contains(item.getItemId());
            item.setVisible(shown);
            if (item.getActionView() != null) {
                item.getActionView().setOnClickListener(new ActionViewClickListener(this, item));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The menu's items are the front screen's (its ViewState lists them), so it takes a tap
     * first; Settings opens the settings screens, Search the search screen over the current one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseFragment2 current = FragmentNavigator.getContentFragment(this);
        if (current != null && current.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == ViewIds.menu_settings) {
            Intent settings = new Intent(this, SettingsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("parentClazz", getClass().getName());
            settings.putExtra("bundle", bundle);
            startActivity(settings);
            return true;
        }
        if (item.getItemId() == ViewIds.menu_search) {
            FragmentNavigator.addFragmentToBackStackDefault(this, SearchFragment.class.getName(), new Bundle());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the floating remote button when there are controls to open, but on the remote itself. */
    public void updateMiniRemote() {
        View icon = findViewById(ViewIds.mini_remote_icon);
        if (icon != null) {
            icon.setVisibility(ControlManager.hasControls() && !(this instanceof ControlPadActivity) ? View.VISIBLE : View.GONE);
            icon.setOnClickListener(new MiniRemoteClickListener(this));
        }
    }

    /** Nudges the floating remote button so it is noticed while the feed scrolls. */
    public void animateMiniRemote() {
        View icon = findViewById(ViewIds.mini_remote_icon);
        if (icon != null && icon.getVisibility() == View.VISIBLE && icon.getAnimation() == null) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(200);
            pulse.setRepeatCount(1);
            pulse.setRepeatMode(Animation.REVERSE);
            icon.startAnimation(pulse);
        }
    }

    /**
     * True while the app itself is in front with a room whose remote can be shown, so the
     * always-on floating widget gives way to the notification remote.
     */
    boolean shouldHideAlwaysOnWidget() {
        return Settings2.isSet(AppConstants.ALWAYS_ON_WIDGET_SHOWN) && Settings2.get(AppConstants.ALWAYS_ON_WIDGET_SHOWN)
                && ControlManager.hasControls();
    }

    /**
     * Volume keys drive the current activity's audio device while a room is set up. The first
     * press sends one command; a held key repeats it once ControlEventListener hears back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            RoomControl room = ControlManager.instance == null ? null : ControlManager.instance.getCurrentRoom();
            ActivityControl activity = room == null ? null : room.getCurrentActivity();
            if (activity != null && activity.getDevice(0) != null) {
                if (event.getRepeatCount() == 0) {
                    sVolumeKeyHeld = false;
                    adjustVolume(keyCode, activity);
                } else if (volumeRepeater == null) {
                    volumeRepeater = new ControlEventListener(this, keyCode, activity);
                    ControlManager.eventSender.addListener(volumeRepeater);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            stopVolumeRepeat();
        }
        return super.onKeyUp(keyCode, event);
    }

    private void stopVolumeRepeat() {
        if (volumeRepeater != null) {
            ControlManager.eventSender.removeListener(volumeRepeater);
            volumeRepeater = null;
        }
        sVolumeKeyHeld = false;
    }

    /** Sends one volume step to the activity's audio device and shows the volume HUD. */
    void adjustVolume(int keyCode, ActivityControl activity) {
        Device2 audio = activity.getDevice(0);
        if (audio == null) {
            return;
        }
        boolean sent = audio.sendCommand(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? "Volume_Up" : "Volume_Down",
                DeviceUtils.getContextId(intentBundle));
        AsyncCallback<Integer> hud = new ToastCallback(this, activity, keyCode);
        hud.complete(sent, sent ? 0 : -1, null);
    }
}
