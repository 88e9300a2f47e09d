/*
 * Keeps process-wide Pronto state in static fields: one lazily created DeviceManager, the chosen
 * Device, the pairing scan subscription and the Bluetooth state subscription. connect either
 * reports a device that is already ready or starts scanAndLoadPaired. That scan's
 * DeviceScanListener picks the requested id and calls authenticateDevice, whose
 * AuthenticateListener stores the chosen device and ends the scan. sendIrCode and stopIrCode act
 * only on an authenticated chosen device, and the rooms set up for Pronto are kept in default
 * shared preferences as a JSON string array under "prontoConfigured".
 */
package com.allefen.control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.colorfy.pronto.Device;
import com.colorfy.pronto.DeviceManager;
import com.colorfy.pronto.IRCode;
import com.allefen.common.CountryCode;
import com.allefen.control.fruit.IrRepeatScheduler;
import com.allefen.control.devices.IrControl;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscription;

/**
 * manages access to Pronto BLE fruits
 */
public class ProntoManager {
	
    static final String TAG = ProntoManager.class.getName();
	
    /**
     * onBluetoothStateChanged dispatches on this with id 1 when the adapter is ON and 0 otherwise,
     * with a null sender and no parameters.
     */
    final public static ProntoNotifier notifier = new ProntoNotifier();
	
	/**
	 * The chosen device is static and public, so every ProntoManager instance shares it. It is set
	 * by setupProntoForRoom and by a successful authentication.
	 */
	public static Device chosenDevice;
	/**
	 * Instance methods such as disconnect and scanAndLoadPaired pass this to getDeviceManager.
	 */
	Context context;
	private static Subscription bluetoothSubscription;
	
	/**
	 * Holds the merged paired and scanned device stream started by scanAndLoadPaired.
	 * AuthenticateListener unsubscribes and clears it after a successful authentication, which is
	 * why it is package-private rather than private.
	 */
	static Subscription pairingSubscription;
	/**
	 * Created by the first getDeviceManager call and dropped by release, after which the next call
	 * builds a new one.
	 */
	private static DeviceManager deviceManager;
	
	/**
	 * Build.MODEL values for which supportsPronto answers false.
	 */
	private static Set<String> unsupportedModels = new HashSet<>();
	
	public static void startBluetoothObserving(Context context) {
        // isDeviceSupported is checked first. On an unsupported device no subscription is made,
        // and stopBluetoothObserving then finds none to cancel.
        if (getDeviceManager(context).isDeviceSupported()) {
            bluetoothSubscription = deviceManager.observeBluetoothState().subscribe(new BluetoothStateListener());
        }
	}
	
	public static void stopBluetoothObserving(Context context) {
        if (getDeviceManager(context).isDeviceSupported() &&
                null != bluetoothSubscription) {
            bluetoothSubscription.unsubscribe();
        }
	}
	
	public static boolean isBluetoothOn(Context context) {
	    return getDeviceManager(context).getBluetoothState() == DeviceManager.State.ON;
	}
	
	/**
	 * Any state other than ON is sent as event 0.
	 */
	static void onBluetoothStateChanged(final DeviceManager.State state){
	    notifier.dispatch(state == DeviceManager.State.ON ? 1 : 0, null, (Object[]) null);
	}
	
	public static DeviceManager getDeviceManager(Context context) {
        // The application context is kept rather than the caller's, so the cached manager does not
        // hold on to a short-lived context such as an activity.
        if (deviceManager == null) {
            deviceManager = new DeviceManager(context.getApplicationContext());        
        }
        return deviceManager;
    }
	
	public static void release() {
		if (deviceManager != null) {
			// Scanning is turned off before the reference is dropped, because the next
			// getDeviceManager call returns a fresh manager and the old one could no longer be
			// reached to stop it.
			if (deviceManager.isScanning())
				deviceManager.setScanning(false);
			deviceManager = null;
		}
	}
	
	/**
	 * The room is looked up by id, or the current room is used when roomId is null. With a null
	 * roomId, addProntoConfigured returns early, so the current room gets the learning device but
	 * is not recorded as configured.
	 */
	public static void setupProntoForRoom(Device d, String roomId) {
		chosenDevice = d;
		RoomControl room = roomId != null ? ControlManager.instance.getRoomById(roomId): ControlManager.instance.getCurrentRoom();
		Logger2.debug(TAG, "pronto room name=" + room.getData().getName());
		LearningDevice fruit = LearningDevice.create(30, chosenDevice.getId().toString());
		room.setFruit(fruit);
		// IrControl.fruit is overwritten with this room's device, as FruitRoomControlHandler.start
		// also does.
		IrControl.fruit = fruit;
		addProntoConfigured(Settings2.get(AppSettings.APP_CONTEXT), roomId);
	}
	
	/**
	 * With createDM false the shared DeviceManager is not created here; the first method that
	 * calls getDeviceManager creates it.
	 */
	public ProntoManager(Context c, boolean createDM) {
        context = c;
        if (createDM == true) {
            getDeviceManager(context);
        }
	}
	
    public ProntoManager(Context c) {
        context = c;
        getDeviceManager(context);
    }
    
    /**
     * With Bluetooth on there are three outcomes. A missing or different chosen device starts a
     * scan for deviceId; the same device that is not both authenticated and paired is disconnected
     * and scanned again; a ready device completes the callback with true at once. With Bluetooth
     * off the callback gets false, and on the scan paths the result arrives later through
     * DeviceScanListener and AuthenticateListener.
     */
    public void connect(Context c, String deviceId, final AsyncCallback<Void> callback) {
        getDeviceManager(c);
        if (isBluetoothOn(c))  {
	        if (chosenDevice == null || !chosenDevice.getId().toString().equals(deviceId)) {
	        	scanAndLoadPaired(deviceId, callback);
	        } else if (!chosenDevice.getStatus().isAuthenticated() || !chosenDevice.getStatus().isPaired()) {
		        Logger2.debug(TAG, "pronto not already connect...so try to scan and connect");
		        Logger2.debug(TAG, describeDeviceStatus(chosenDevice, "...inside connect()... pronto !!!  NOT  !!! READY...so WAITING..."));
		        Logger2.debug(TAG, "pronto...inside connect()......WAITING...ProntoUtil.getDeviceManager(context).isScanning()=" + getDeviceManager(c).isScanning());
		        // The disconnect is started with a bare subscribe and is not awaited; the scan
		        // begins right after it.
		        chosenDevice.disconnect().subscribe();
		        scanAndLoadPaired(deviceId, callback);
	        } else {
		        Logger2.debug(TAG, "pronto device is already connected and ready to go");
		        if (callback != null) {
		            callback.complete(true, null, "pronto already connected");
		        }
	        }
        } else {
            if (callback != null) {
                callback.complete(false, null, "Bluetooth is off");
            }
        }
    }

    /**
     * Scanning is stopped whether or not a device was chosen, and any exception from the device or
     * the manager is logged and swallowed.
     */
    public void disconnect() {
        try {
            if (chosenDevice != null && chosenDevice.getStatus().canDisconnect()) {
                chosenDevice.disconnect().subscribe();
                Logger2.debug(TAG, describeDeviceStatus(chosenDevice, "...inside disconnect()... ProntoUtil.chosenProntoDevice.disconnect().subscribe() got called"));
            }
            if (getDeviceManager(context).isScanning())
                getDeviceManager(context).setScanning(false);
        } catch (Exception e) {
            Logger2.error(TAG, "...pronto... disconnect() error=" + e);
        }
    }

    /**
     * Already-paired devices and live scan results feed the same DeviceScanListener, so a paired
     * device can match without waiting for a scan hit. When the manager reports the device
     * unsupported, nothing is subscribed and nothing in this method completes the callback.
     */
    private void scanAndLoadPaired(String deviceId, final AsyncCallback<Void> callback) {
        DeviceManager manager = getDeviceManager(context);
        if (manager.isDeviceSupported()) {
            pairingSubscription = Observable.merge(
            		manager.loadPairedDevices(), 
                    manager.observeScannedDevices()).subscribe(new DeviceScanListener(this, deviceId, callback));
        	if (!manager.isScanning())
        		manager.setScanning(true);
            // The returned observable is subscribed without a listener, so the outcome of the
            // parameter change is not observed.
            manager.setConnectionParams(Device.ConnectionParams.Short).subscribe();
        }
    }
    
    /**
     * Completion, whether success or failure, reaches the caller only through
     * AuthenticateListener.
     */
    void authenticateDevice(Device d, final AsyncCallback<Void> callback) {
        d.authenticate()
                .subscribe(new AuthenticateListener(this, d, callback));
    }
    
    void setChosenDevice(Device d) {
        chosenDevice = d;
    }  
    
    /**
     * Gives false when no device is chosen; otherwise it gives the chosen device's own connection
     * status.
     */
    public boolean isConnected() {
        return chosenDevice == null ? false : chosenDevice.getStatus().isConnected();
    }
    /**
     * returns true if the desired id is connected and false otherwise
     */
    public boolean isDeviceConnected(String id) {
    	// A null id and a missing chosen device both give false. An exception while reading the id
    	// or status is logged and also gives false.
    	if (id == null || chosenDevice == null) return false;
	    try {
	        return id.equals(chosenDevice.getId().toString()) && chosenDevice.getStatus().isConnected();
	    } catch (Exception e) {
	        Logger2.debug(TAG, "inside isProntoConnected, got exception e=" + e);
	    }
	    return false;
	}
    
    /**
     * -1 is the single failure value: null id, no chosen device, an id that is not the chosen
     * device's, a null battery reading, or an exception. A matching device that reports 80 returns
     * 80.
     */
    public int getBatteryLevel(String id) {
    	if (id == null || chosenDevice == null) {
    		Logger2.debug(TAG, "cannot check device battery, param id==null || chosenProntoDevice == null");
    		return -1;
    	}
	    Logger2.debug(TAG, describeDeviceStatus(chosenDevice, "...inside getBatteryLevel..."));
    	try {
	        if (id.equals(chosenDevice.getId().toString())) {
	        	Integer battery = chosenDevice.getBatteryLevel();
	        	Logger2.debug(TAG, "....chosenProntoDevice.getBatteryLevel()=" + battery);
	        	if (battery == null) {
	        		Logger2.debug(TAG, "why is chosenProntoDevice.getBatteryLevel() returning null???");
	        		return -1;
	        	}
	            return battery;
	        }else {
	        	Logger2.debug(TAG, "for battery level, param id=" + id + " and chosenProntoDevice.getId()=" + chosenDevice.getId());
	        }
	    } catch (Exception e) {
	        Logger2.debug(TAG, "inside getBatteryLevel, got exception e=" + e);
	    }
	    return -1;
    }
    
    /**
     * With no chosen device a fresh default Device.Status is returned instead of null, so callers
     * can query it without a null check.
     */
    public Device.Status getProntoStatus () {
    	if (chosenDevice == null) {
    		Logger2.debug(TAG, "chosenProntoDevice == null");
    		return new Device.Status();
    	}
    	Logger2.debug(TAG, describeDeviceStatus(chosenDevice, "...inside getProntoStatus()..."));
    	return chosenDevice.getStatus();
    }

	/**
	 * Sending goes only through an authenticated chosen device. A repeatCt below 1, such as 0 or
	 * -1, uses the single-send call, and any other value uses the repeat-count call. The returned
	 * milliseconds cover building the code and subscribing, while the listeners log the time to
	 * completion from the same start.
	 */
	public static long sendIrCode(int frequency, int[] pulses, int[] silences, int repeatCt) {
        // lets time just how long this takes...
        long startTimeMillis = System.currentTimeMillis();
        if (chosenDevice != null && chosenDevice.getStatus().isAuthenticated()) {
            IRCode code = new IRCode(frequency, pulses, silences);
            if (repeatCt < 1)
                chosenDevice.sendIRCode(code).subscribe(new IrSendNoRepeatListener(startTimeMillis));        
            else 
                chosenDevice.sendIRCode(code, repeatCt).subscribe(new IrSendRepeatListener(startTimeMillis));
        } else {
        	// don't trying sending, but tell user
            Logger2.debug(TAG, " chosenProntoDevice pronto not connected so could not try to send!!!!!");
            // With no usable device, nothing is sent and the app is told through the local
            // not-connected broadcast.
            sendNotConnectedBroadcast();
        }
        //return how long sending took
    	return System.currentTimeMillis() - startTimeMillis;
    }
	
	/**
	 * Uses the same authenticated-device check as sendIrCode, but on failure it only logs and
	 * sends no broadcast.
	 */
	public static void stopIrCode() {
		if (chosenDevice != null && chosenDevice.getStatus().isAuthenticated())
			chosenDevice.stopIRCode().subscribe(new StopIrListener());
		else {
            Logger2.debug(TAG, " chosenProntoDevice pronto not connected so could not try to send!!!!!");
		}
	}


    /**
     * Builds one log line from the device's status flags; d must not be null, since every flag is
     * read from it.
     */
    public static String describeDeviceStatus(Device d, String message) {
        return message +
                " mDevice.getStatus().canAuthenticate()=" + d.getStatus().canAuthenticate() +
                " connected=" + d.getStatus().isConnected() +
                " isAuthenticated=" + d.getStatus().isAuthenticated() +
                " isPaired=" + d.getStatus().isPaired() +
                " isOccupied=" + d.getStatus().isOccupied() +
                " canDisconnect()=" + d.getStatus().canDisconnect() +
                " isAttached=" + d.getStatus().isAttached() +
                " isInFactoryMode=" + d.getStatus().isInFactoryMode() +
                " isGone=" + d.getStatus().isGone() +
                " isInUpdateMode=" + d.getStatus().isInUpdateMode() +
                " isPairable=" + d.getStatus().isPairable() +
                " isVisible=" + d.getStatus().isVisible();
    }
    
    /**
     * whether Pronto can be offered for the given country on this device
     */
    public static boolean supportsPronto(final CountryCode cc) {
        // Pronto is offered only when the country is non-null and known, the phone has no IR
        // support of its own, and Build.MODEL is not in unsupportedModels. A phone with built-in
        // IR therefore answers false for every country.
        if (cc != null) {
            boolean result = !isIrSupportedDevice() && CountryUtils.isKnownCountry(cc);
            if (result) {
                result = !unsupportedModels.contains(Build.MODEL);
            }
            Logger2.debug(TAG, "supportPronto:" + String.valueOf(result));
            return result;
        }
        return false;
    }
    
    /**
     * whether this device has its own IR support; the result is cached in the preferences
     * 
     * @return device support 
     */
    public static boolean isIrSupportedDevice() { 
    	boolean b = false;
        // The answer is computed once through IrRepeatScheduler.supportsIr(false) and cached under
        // "ir_supported_device". Later calls read the cache, so a stored value is never
        // recomputed.
        if(PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).contains("ir_supported_device")){
            b = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getBoolean("ir_supported_device", false);
        } else {
            IrRepeatScheduler scheduler = new IrRepeatScheduler();
            if(scheduler!=null)
                b = scheduler.supportsIr(false);
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putBoolean("ir_supported_device", b).apply();    
        }
    	Logger2.debug(TAG, "device supports Ir:"+String.valueOf(b));
        return b;
    }
    
    /**
     * whether Pronto still has to be set up for the given room
     */
    public static boolean isProntoSetupRequired(String roomId) {
    	// Setup is required whenever the room is not in the configured list, so a null or empty
    	// roomId always counts as needing setup.
    	boolean result = !isProntoConfigured(Settings2.get(AppSettings.APP_CONTEXT),roomId);
        Logger2.debug(TAG, "prontoSetupRequired:"+String.valueOf(result));
        return result;
    }
    
    /**
     * helper to check if a user has set up this device for a room
     * 
     * @param context the context in which to test
     * @param roomId the room id which is set up
     * @return true if so, false if not
     */
    public static boolean isProntoConfigured(Context context, String roomId) {
        // Matching ignores case, so a stored "Room1" matches a query for "room1".
        if (context == null || TextUtils.isEmpty(roomId)) return false;
        List<String> cur = loadStringList(context, "prontoConfigured");
        if (cur.size() == 0) {
            return false;
        } 
        for (String conf : cur) {
            if (conf.equalsIgnoreCase(roomId)) {
                return true;
            }
        }
        return false;
    }
    
    public static void addProntoConfigured(Context context, String roomId) {
        // A room that is already listed is appended again; isProntoConfigured still answers true,
        // and removeProntoConfigured drops every copy.
        if (context == null || TextUtils.isEmpty(roomId)) return;
        List<String> cur = loadStringList(context, "prontoConfigured");
        cur.add(roomId);
        saveStringList(context, "prontoConfigured", cur);
    }

    public static void removeProntoConfigured(Context context, String roomId) {
        if (context == null || TextUtils.isEmpty(roomId)) return;
        List<String> cur = loadStringList(context, "prontoConfigured");
        // Every stored copy that matches ignoring case is dropped, so the room no longer counts
        // as configured afterwards.
        for (int i = cur.size() - 1; i >= 0; i--) {
            if (cur.get(i).equalsIgnoreCase(roomId)) {
                cur.remove(i);
            }
        }
        saveStringList(context, "prontoConfigured", cur);
    }
    
    /**
     * A missing key gives an empty list. A value that is not a JSON array is logged and also gives
     * an empty list, because the JSONArray constructor throws before any element is added.
     */
    private static List<String> loadStringList(Context context, String key) {
        String prefString = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        List<String> tempAL = new ArrayList<String>();
        if (prefString != null) {
            try {
                JSONArray jsonArray = new JSONArray(prefString);
                for (int i=0;i<jsonArray.length();i++) {
                    tempAL.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                Logger2.error(TAG, "Error converting shared preferences to Json", e);
            }
        }
        return tempAL;
    }

    /**
     * An empty list stores null, which the Android editor treats as removing the key, so
     * loadStringList later finds no value and returns an empty list.
     */
    private static void saveStringList(Context context, String key, List<String> list) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        JSONArray jsonArray = new JSONArray();
        for (int i=0;i<list.size();i++) {
            jsonArray.put(list.get(i));
        }
        if (!list.isEmpty()) {
            editor.putString(key, jsonArray.toString());
        } else {
            editor.putString(key, null);
            editor.apply();
            return;
        }
        editor.apply();
    }


	/**
	 * Disconnects the ProntoManager instance kept in Settings2 under PRONTO_UTIL and removes it,
	 * then releases the shared DeviceManager.
	 */
	public static void clearPronto() {
        Logger2.debug(TAG, "clearPronto!!!");
		// disconnect the stored instance and drop it from the settings
    	ProntoManager util = (ProntoManager) Settings2.get(AppSettings.PRONTO_UTIL);
    	if (util != null) {
    		util.disconnect();
    		Settings2.clear(AppSettings.PRONTO_UTIL);
    	}
    	// device manager which has device state
    	release();
	}
	
	/**
	 * The broadcast goes through LocalBroadcastManager, so only receivers registered in this app's
	 * process get it; the extra "pronto_event" carries the kind of error.
	 */
	static void sendNotConnectedBroadcast() {
        Logger2.debug(TAG, "sendNotConnectedBroadcast");
		Intent broadcastIntent = new Intent("com.allefen.control.prontoservice.pronto.event");
		broadcastIntent.putExtra("pronto_event", "error_pronto_is_not_connected");
        LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(broadcastIntent);
	}
	
}
