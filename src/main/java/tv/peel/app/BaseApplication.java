/*
 * Application base that sets up shared managers at process start and tears them down at
 * termination, with the configuration strategy passed in by a subclass. onCreate initializes
 * threading and libraries, runs the config, and then decides on logger setup. It then loads
 * controls, attaches event listeners, picks a user-cloud path from the saved id, token state and a
 * device bucket, and registers a reset receiver plus, where supported, a Bluetooth state receiver.
 * onTerminate removes those listeners and receivers, and loadHome routes to a pending intent or
 * the default launch.
 */
package tv.peel.app;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ReminderManager;
import com.allefen.content.user.UserAuthToken;
import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AbTestManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.UserCloudSync;
import com.allefen.util.CountryUtils;
import tv.peel.widget.WidgetUpdater;

import java.math.BigInteger;

public class BaseApplication extends Application  {

    static final String TAG = BaseApplication.class.getName();

    /**
     * Supplied by the subclass constructor and reused by reconfigure and onTerminate.
     */
    private final BaseAppConfig appConfig;
    private final EventListener controlListener = new ControlEventHandler(this);
    private final EventListener contentListener = new ContentEventHandler(this);
    private BroadcastReceiver resetReceiver = new AppResetReceiver(this);
    private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

    /**
     * Static, so it holds the time of the process's latest onCreate and is shared by all callers
     * of getStartTime.
     */
    private static long startTime;

    protected BaseApplication(BaseAppConfig config) {
        appConfig = config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadManager.init();
        com.g.a.a_2.a(this);
        Fresco.initialize(this);

        startTime = System.currentTimeMillis();

        // Must run before the reads of COUNTRY_ISO_CODE below, which configure sets.
        appConfig.configure(getApplicationContext());

        // the logger is skipped only when offline in CN or KR
        if (!PeelCloud.isOffline() || Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.CN && Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.KR && CountryCode.CN != Settings2.get(AppSettings.DEVICE_COUNTRY_CODE) && CountryCode.KR != Settings2.get(AppSettings.DEVICE_COUNTRY_CODE)) {
            // && binds tighter than ||, so init runs when online, or when neither country setting
            // is CN or KR. For example, being offline with COUNTRY_ISO_CODE US and
            // DEVICE_COUNTRY_CODE KR skips it.
            Logger2.init(this);
        }

        ControlManager.load();
        ContentRoomManager.stateNotifier.addListener(contentListener);
        ControlManager.eventSender.addListener(controlListener);
        WidgetUpdater.roomChanging = false;

        // if user does not have numeric-only userId, call up cloud to create new one.
        if (!ReminderManager.isNumericId(ContentRoomManager.getSavedUserId()) && isInBucket(CountryUtils.getAndroidId(), "50")) {
            // Reached when the saved id is not numeric and the Android id is divisible by 50 per
            // isInBucket. A non-numeric id outside the bucket falls to the token check instead.
            Logger2.debug(TAG + " NEW_USER_V2_LOG_TAG", ".onCreate() ...about to call and get NEW userID.");
            UserCloudSync.syncUser(getApplicationContext(), true, null);

        } else if (UserAuthToken.isUpgradeFromOldToNewUserService()) {
            Logger2.debug(TAG + " NEW_USER_V2_LOG_TAG", ".onCreate() ...about to call and get token: user ALREADY has userID but NO authToken. ");
            ReminderManager.createAuthTokenForExistingUser((AsyncCallback) null);
        } else {
            Logger2.debug(TAG + " NEW_USER_V2_LOG_TAG", ".onCreate() ...SKIP call to user cloud, since ALREADY has userID AND authToken");
        }

        // listen to reset command
        LocalBroadcastManager.getInstance(BaseApplication.this).registerReceiver(resetReceiver, new IntentFilter("app_reset"));

        // Registered only when supportsPronto is true for the current country code; onTerminate
        // applies the same test before unregistering.
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // enable multidex
        MultiDex.install(this);
    }

    public void reconfigure() {
        if (appConfig != null) {
            // Reruns the full configure, overwriting every setting it writes.
            appConfig.configure(getApplicationContext());
        }
    }

    public static long getStartTime() {
        return startTime;
    }

    @Override
    public void onTerminate() {
        // The onConfigured hook runs first, before managers and threads are shut down.
        appConfig.onConfigured();
        
        ControlManager.reset();        
        ThreadManager.shutdown();
        ControlManager.eventSender.removeListener(controlListener);
        ContentRoomManager.stateNotifier.removeListener(contentListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resetReceiver);
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            DeviceUtils.stopSetup(this);
            unregisterReceiver(bluetoothReceiver);
        }

        super.onTerminate();
    }

    final void loadHome() {
        // With no pending intent, DeviceUtils.launchActivity runs unless a target or setup is
        // pending, in which case ShutdownRunnable is posted to the main thread. With a pending
        // intent, A/B tests are set up for a saved user, the intent is cleared so it is used only
        // once, and its launch is posted.
        Intent pendingIntent = Settings2.getOrDefault(AppConstants.PENDING_INTENT, null);
        if (pendingIntent == null) {
            if (!DeviceUtils.hasPendingTarget() && !DeviceUtils.hasPendingSetup()) {
                DeviceUtils.launchActivity(Settings2.get(AppSettings.APP_CONTEXT));
            } else {
                ThreadManager.postMain(TAG, "handle next target", new ShutdownRunnable(this));
            }
        } else {
            if (ContentRoomManager.getSavedUserId() != null) {
                AbTestManager.initTestsForUser(ContentRoomManager.getSavedUserId());
            }
            Settings2.clear(AppConstants.PENDING_INTENT);
            ThreadManager.postMain(TAG, "load home", new LaunchActivityRunnable(this, pendingIntent));
        }
    }
    
    /**
     * Takes a deviceId (Hex values) &amp; a BUCKET_SIZE, and determines if the deviceId number mod
     * BUCKET_SIZE leaves no remainder (ie. returns 0) OR not.  Uses BigInteger class's mod()
     * method to compute modulo correctly on large numbers that occur when converting the
     * hex string.
     * @param deviceId String, HEX hopefully, that is the Android device_id of a user's device.
     * @param BUCKET_SIZE String representing a BigInteger for bucket size on which to do modulo
     * operation.
     * @return true, if the user's device_id mod BUCKET_SIZE can be cleanly divided, with a
     * remainder of zero.
     */
    static final boolean isInBucket(String deviceId, String BUCKET_SIZE) {
    	// Starts false, so an empty or null id, unparsable hex, or a bucket size that is not a
    	// positive integer (mod throws ArithmeticException) all return false. For example, "64"
    	// hex is 100, and 100 mod 50 = 0 gives true; "65" is 101, remainder 1, which gives false.
    	boolean leavesNoRemainder = false;
    	Logger2.debug(TAG, "called with...deviceId=" + deviceId + " BUCKET_SIZE=" + BUCKET_SIZE); 

    	if ( ! TextUtils.isEmpty(deviceId)) {
	    	try {
		    	// create numbers
		    	BigInteger deviceIdBi = new BigInteger(deviceId, 16);	// get BigInteger from hex deviceId
		    	// The bucket size is parsed as decimal, unlike the hex device id.
		    	BigInteger bucketSizeBi = new BigInteger(BUCKET_SIZE);
		   
		    	// get remainder
		    	BigInteger remainderBi = deviceIdBi.mod(bucketSizeBi);
		    	
		    	if (0 == remainderBi.compareTo(BigInteger.ZERO)) {
		    		Logger2.debug(TAG, "YES in bucket");
		    		leavesNoRemainder = true;
		    	} else {
		    		Logger2.debug(TAG, "NOT in bucket");
		    	}
	    	} catch(Exception e) {
	    		Logger2.debug(TAG, "got exception putting deviceId " + deviceId + " into bucket: " + e.getMessage());    		
	    		leavesNoRemainder = false;
	    	}
    	}
    	
    	return leavesNoRemainder;
    }

}
