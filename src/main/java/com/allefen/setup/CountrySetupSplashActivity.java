/*
 * Runs the splash screen that leads into device setup. onCreate builds a swipeable pager, a setup
 * button whose label carries a countdown suffix, and the tap-here and message views. It also
 * starts location updates directly below Android M, or only once the runtime permission is
 * granted. When content rooms are loaded, the setup button is enabled and openRemote may fetch
 * stored account profiles so importProfile can restore the country and upload the account.
 * startSetup copies any stored zipcode and region values into extras before launching the setup
 * activity. The countdown is cancelled by any setup action and in onPause, and onResume restarts
 * location updates only if they had been running.
 */
package com.allefen.setup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.backup.MobileDeviceProfile;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ProntoManager;
import com.allefen.main.BaseActivity;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.social.SocialAccounts;
import com.allefen.social.SocialLoginDialog;
import com.allefen.social.ProviderLoginManager;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.CloudHttp;
import com.allefen.widget.CustomViewPager;

import java.util.Locale;

import tv.peel.app.BaseApplication;

public class CountrySetupSplashActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = CountrySetupSplashActivity.class.getName();
    /**
     * One instance serves the whole activity, so the same receiver is passed to every DeviceUtils
     * start and stop call.
     */
    BroadcastReceiver      locationReceiver = new LocationReceiver(this);
    /**
     * locationStarted records that updates were started, directly or after the permission grant;
     * onPause copies it into locationStopped so onResume restarts only updates that had been
     * running.
     */
    private boolean locationStarted, locationStopped;
    ImageView circle1, circle2, circle3;

    /**
     * May be null; cancelTimer checks before cancelling.
     */
    CountDownTimer countDownTimer;
    ProgressDialog progressDialog2;
    Button setupButton;
    private Button         tapHereButton;
    private TextView       messageView;
    private CustomViewPager splashPager;

    private boolean isChina = false;

    private long startTime;

    int setupMode = 0;

    /**
     * Created in onCreate if still null, then filled by startSetup before being handed to the
     * setup activity.
     */
    Bundle extras;

    /**
     * Optional defaults: startSetup passes zipcode and zipcodeCountry each only when non-null, and
     * region with subRegion only when both are set.
     */
    String zipcode, zipcodeCountry, region, subRegion;

    /**
     * Private preference file "social_accounts_setup"; its "import_option" flag, set when a
     * profile import starts, makes openRemote return before fetching profiles again.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.setup_splash_new);
        setScreenConfig(new ViewState(ActionBarState.ActionBarHidden, IndicatorState.IndicatorHidden, LogoState.LogoHidden, null, null));

        // hack for FA
        if (Locale.getDefault().toString().startsWith("fa")) {
            // Replaces the configuration's whole screenLayout value with the left-to-right
            // direction for any default locale beginning with "fa".
            getResources().getConfiguration().screenLayout = Configuration.SCREENLAYOUT_LAYOUTDIR_LTR;
        }

        // log launch time
        AnalyticsEvent.logPerformance(127, "LaunchScreen", System.currentTimeMillis() - BaseApplication.getStartTime(), 10);

        // Below Android M the location permission is granted at install time, so updates can start
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // start location updates
            DeviceUtils.startLocationService(this, locationReceiver);
            locationStarted = true;
        } else {
            // the answer comes to onRequestPermissionsResult under request code 0
            SystemInfo.requestLocationPermission(this);
        }

        setupButton = (Button)findViewById(ViewIds.setup_btn);
        splashPager = (CustomViewPager)findViewById(ViewIds.splash_pager);
        // Swiping out of the pager is handled by CountrySplashDismissListener.
        splashPager.setOnSwipeOutListener(new CountrySplashDismissListener(CountrySetupSplashActivity.this));

        tapHereButton = (Button)findViewById(ViewIds.taphere);
        messageView = (TextView)findViewById(ViewIds.message);

        circle1 = (ImageView) findViewById(ViewIds.splash_circle_1);
        circle2 = (ImageView) findViewById(ViewIds.splash_circle_2);
        circle3 = (ImageView) findViewById(ViewIds.splash_circle_3);

        // set the text
        messageView.setText(Html.fromHtml(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.splash_message)));
        preferences = getSharedPreferences("social_accounts_setup", MODE_PRIVATE);
        tapHereButton.setVisibility(View.GONE);
        // The label starts with "(3)" appended to the start text; cancelTimer and startSetup both
        // reset it to the plain start text.
        final StringBuilder btnText = new StringBuilder(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.splash_start));
        btnText.append("(3)");
        setupButton.setText(btnText.toString());

        // clicking on anything cancels timer
        ThreadManager.postMainDelayed(TAG, "start timer", new SplashTimerStarter(CountrySetupSplashActivity.this), 500);

        splashPager.setAdapter(new SplashPagerAdapter(CountrySetupSplashActivity.this, CountrySetupSplashActivity.this));
        splashPager.setPagingEnabled(true);
        splashPager.setOnPageChangeListener(new SplashPageChangeListener(this));
        // The pager opens on index 1 rather than the first page.
        splashPager.setCurrentItem(1);

        setupButton.setOnClickListener(this);

        Logger2.debug(TAG, "country code: " + Settings2.get(AppSettings.COUNTRY_ISO_CODE) + " -- isChina: " + isChina);

        // initialize extras
        if (extras == null) {
            extras = new Bundle();
        }

        // If rooms are already loaded, the enable-and-open-remote step runs immediately.
        if (ContentRoomManager.roomsLoaded.get()) {
            onRoomsLoaded();
        }

        DeviceUtils.prepareDeviceState();

        DeviceUtils.checkServicesAvailable(CountrySetupSplashActivity.this);
    }

    /**
     * Restores the plain start label, dropping the countdown suffix, and stops the countdown when
     * one exists; it can be called repeatedly and is used by openRemote, onClick and onPause.
     */
    final void cancelTimer() {
        setupButton.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.splash_start));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Dismisses any progress first; only a profile with a country code then sets the import flag,
     * shows the importing message, stores the parsed country and uploads the account, and
     * CountrySetupCallback receives the outcome. A null profile or country code only dismisses
     * progress.
     */
    public void importProfile(final MobileDeviceProfile profile) {
        dismissProgress();
        if (profile != null && profile.getCountryCode() != null) {
            // Setting the flag before the upload makes later openRemote calls return early, so
            // profiles are not fetched a second time.
            preferences.edit().putBoolean("import_option", true).apply();
            showProgress(StringIds.importing);
            Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryUtils.parseCountry(profile.getCountryCode()));
            new SocialAccountSetup(CountrySetupSplashActivity.this).uploadAccount(profile.getUserId(), profile.getDeviceId(), profile.getDeviceModel(),
                    profile.getDeviceName(), new CountrySetupCallback(this, profile));
        }
    }

    /**
     * Clears progressDialog2, posts the login runnable to the main thread, then forwards the
     * result to ProviderLoginManager; for app types other than PSR, a non-OK result under any of
     * the six listed request codes dismisses progress and shows a login-failure toast.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        progressDialog2 = null;

        ThreadManager.postMain(TAG, "show progress", new SplashLoginRunnable(this));

        ProviderLoginManager.getInstance().onActivityResult(requestCode, data);

        if (Settings2.get(AppSettings.PEEL_APP_TYPE) != AppType.PSR) {
            // social login request codes
            if ((requestCode == 8003 || requestCode == 8001 || requestCode == 8002
                    || requestCode == 8004 || requestCode == 8005 || requestCode == 8006)
                    && resultCode != Activity.RESULT_OK) {
                dismissProgress();
                Toast.makeText(this, StringIds.login_fail, Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Rechecks the loaded flag, so an early call does nothing; once rooms are loaded it enables
     * the setup button and, when isChina is false and the SocialAccounts check passes, hides
     * tap-here and opens the remote flow.
     */
    public void onRoomsLoaded() {
        if (ContentRoomManager.roomsLoaded.get()) {
            setupButton.setEnabled(true);

            if (!isChina && SocialAccounts.isSamsungSupported(this)) {
                tapHereButton.setVisibility(View.GONE);
                openRemote();
            }
        }
    }

    /**
     * Posts the dismissal to the main thread instead of touching the dialog directly, like
     * showProgress does for showing it.
     */
    final void dismissProgress() {
        ThreadManager.postMain(TAG, "show progress", new SplashDismissRunnable(CountrySetupSplashActivity.this));
    }

    void showProgress(int messageId) {
        ThreadManager.postMain(TAG, "show progress", new ProgressDialogRunnable(CountrySetupSplashActivity.this, messageId));
    }

    /**
     * Tap-here is hidden and the countdown cancelled before the early return, so both happen even
     * when no fetch follows; the fetch is skipped when the SocialAccounts check fails or an import
     * already started, and SplashCallback receives the profiles.
     */
    final void openRemote() {
        tapHereButton.setVisibility(View.GONE);
        cancelTimer();
        if (!SocialAccounts.isSamsungSupported(getApplicationContext()) || preferences.getBoolean("import_option", false)) {
            return;
        }

        // fetch profiles
        new SocialAccountSetup(getApplicationContext()).fetchProfiles(new SplashCallback(CountrySetupSplashActivity.this));
    }

    /**
     * Shows the location dialog instead of starting when online setup is expected and location is
     * off or mobile data is blocked; otherwise it fills extras and starts the setup activity,
     * which is chosen by whether the stored country supports Pronto.
     */
    public void startSetup(final boolean autoskip) {
        setupButton.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.splash_start));
        // location not enabled or mobile data blocked and trying to connect online
        final boolean gps_enabled = DeviceUtils.isLocationEnabled(this);
        if (!Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && (!gps_enabled || CloudHttp.isMobileDataBlocked())) {
            DeviceUtils.showLocationDialog(this);
        }
        else {
            // Blocked mobile data reaches this branch only when the offline setup flag is on; the
            // block is logged and setup continues.
            if (CloudHttp.isMobileDataBlocked()) {
                Logger2.logMobileDataBlocked(this);
            }
            extras.putString("parentClazz", getClass().getName());
            if (zipcode != null) extras.putString("def_zipcode", zipcode);
            if (zipcodeCountry != null) extras.putString("def_zipcode_country", zipcodeCountry);
            if (region != null && subRegion != null) {
                extras.putString("def_region", region);
                extras.putString("def_sub_region", subRegion);
            }
            // The start time goes into extras with the context and autoskip flag, and autoskip
            // also picks "AUTO" or "MANUAL" as the analytics source.
            startTime = System.currentTimeMillis();
            extras.putInt("insightcontext", 111);
            extras.putLong("startTime", startTime);
            extras.putBoolean("autoskip", autoskip);
            new AnalyticsEvent().setEventId(110).setContextId(111).setSource(autoskip ? "AUTO" : "MANUAL").setType("REMOTE").send();
            AppNavigator.startSetupActivity(ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE)), extras);
        }
    }

    /**
     * Every click is ignored until rooms are loaded, and both handled buttons cancel the countdown
     * first; the setup button starts setup with autoskip false, and tap-here opens the login
     * dialog with CountrySetupSplashListener and sends an analytics event.
     */
    @Override
    public void onClick(final View view) {
        if (ContentRoomManager.roomsLoaded.get()) {
            final int id = view.getId();
            if(id == ViewIds.setup_btn) {
                cancelTimer();
                startSetup(false);
            }
            else if (id == ViewIds.taphere) { // sign-in button click
                cancelTimer();
                SocialLoginDialog.showLoginDialog(this, 121,
                        111, true, new CountrySetupSplashListener(this));
                new AnalyticsEvent().setEventId(121).setContextId(DeviceUtils.getContextId
                        (extras)).send();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks this activity as the current one for AppNavigator until onPause clears it.
        AppNavigator.currentActivity = this;

        if (locationStopped) {
            DeviceUtils.startLocationService(this, locationReceiver);
            locationStopped = false;
        }

        AnalyticsTracker.getInstance().dispatch();
    }

    @Override
    public void onPause() {
        // Nothing restarts the countdown in onResume, so after a pause the label stays at the
        // plain start text.
        cancelTimer();
        AnalyticsTracker.getInstance().flush();

        // remove broadcast receiver
        DeviceUtils.stopLocationService(this, locationReceiver);
        // If the permission was never granted, this stays false and onResume does not start
        // updates.
        locationStopped = locationStarted;

        AppNavigator.currentActivity = null;

        super.onPause();
    }

    @Override
    public void onDestroy() {
        DeviceUtils.stopLocationService(this, locationReceiver);
        super.onDestroy();
    }

    @Override
    public void startActivity(final Intent intent) {
        // Every activity started from here first sets ACTIVITY_STARTED.
        Settings2.set(AppConstants.ACTIVITY_STARTED, true);
        super.startActivity(intent);
    }

    /**
     * Maps setupMode 1 to "EPG", 2 to "REMOTE" and any other value, including the default 0, to
     * "WELCOME".
     */
    final String getSetupSource() {
        return setupMode == 1 ? "EPG" : setupMode == 2 ? "REMOTE" : "WELCOME";
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only request code 0 is handled; an empty result array, as for an interrupted
                // request, or a denial leaves location updates off and locationStarted false.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtils.startLocationService(this, locationReceiver);
                    locationStarted = true;
                }
        }
    }

    /**
     * Combines a scale from 10% to full size around the view's centre with a fade from full to 10%
     * opacity, each lasting 1500 ms and repeating indefinitely, and starts the set immediately on
     * the given view.
     */
    void animateCircle(ImageView imageView) {
        AnimationSet animationSet = new AnimationSet(true);

        Animation firstAnim = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        firstAnim.setDuration(1500);
        firstAnim.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(firstAnim);

        Animation secondAnim = new AlphaAnimation(1.0f, 0.1f);
        secondAnim.setInterpolator(new AccelerateInterpolator());
        secondAnim.setDuration(1500);
        secondAnim.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(secondAnim);

        imageView.setAnimation(animationSet);
        animationSet.startNow();
    }

}
