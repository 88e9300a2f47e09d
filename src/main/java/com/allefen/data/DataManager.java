package com.allefen.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.allefen.epg.model.client.Channel;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.live.BundleSerializer;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Central access point for the on-device Peel database.
 * Write operations are posted to the database thread.
 */
public class DataManager {
	/**
	 * Used as the log tag and as the tag for every posted database task.
	 */
	private static final String TAG = DataManager.class.getName();
    private static final ControlOperationTracker operationTracker =
            new ControlOperationTracker();
    private static boolean initialized = false;
    /**
     * Built on the first getInstance() call. close() clears it, so the next call builds a new
     * instance.
     */
    private static DataManager instance = null;

    /** The BundleSerializer for all of the peeling on disk database action. */
    static BundleSerializer database = null;

    /**
     * Lazily creates the single shared instance.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Find the library of type "live".
     */
    public Library findLiveLibrary(String[] schemes) {
        // Returns the first library whose type equals "live", ignoring case. Returns null when
        // nothing matches or the query returns null.
        List<Library> libraries = queryLibraries(schemes);
        if (libraries != null) {
            final Iterator<Library> itor = libraries.iterator();
            while (itor.hasNext()) {
                Library current = itor.next();
                if (current.getType().equalsIgnoreCase("live")) {
                    return current;
                }
            }
        }
        return null;
    }

    private List<Library> queryLibraries(String[] types) {
        // Runs on the calling thread, not on the database thread.
        return database.getLibraries(types);
    }


    /**
     * Initializes the on-device storage on the first call and cleans up bad data.
     * Returns true if a reset is required, or if the storage was already initialized.
     */
    public boolean initialize(Context context) {
    	// Starts true, so a repeated call returns true without touching the database.
    	boolean rtn = true;
 
        // Only the first call after start-up or after close() opens the database and runs the
        // cleanup. That call returns the cleanup result.
        if (DataManager.initialized == false) {
            DataManager.initialized = true;
    		database = new BundleSerializer(context);
    		database.open();
    		rtn = cleanUpBadData(context);
        }        	
    	
    	return rtn;
    }

    public void close() {
        if (database != null) {
            // The close itself is queued on the database thread. The static reference is cleared
            // at once on this thread.
            ThreadManager.postDb(TAG, "close the database", new CloseDatabaseTask(this));
            database = null;
        }
        DataManager.instance = null;
        // Reset so the next initialize() opens the database again.
        DataManager.initialized = false;
    }

    public void resetDatabase()
    {
        // Queued. The task skips the reset if the database reference is null when it runs.
        ThreadManager.postDb(TAG, "resetDatabase", new ResetDatabaseTask(this));
    }

    public Fruit[] getFruits()
    {
        // Unlike the writes, reads such as this one run synchronously on the caller's thread.
        return database.getFruits();
    }

    public void addFruit(Fruit fruit)
    {
        ThreadManager.postDb(TAG, "peelDB.addFruit", new HandleTask(this, fruit));
    }

    /**
     * Removes the room
     * @param room Room to remove.
     */
    public void removeRoom(final CustomRemote room) {
        ThreadManager.postDb(TAG, "removeRoom", new ItemClearTask(this, room));
    }

    /**
     * Get all of the rooms in the database, or null if there are none.
     */
    public CustomRemote[] getRooms() {
    	// An empty array is turned into null, so callers only need a null check.
    	CustomRemote[] rooms = database.getRooms();
    	if (rooms != null && rooms.length > 0) {
    		return rooms;
    	}

    	return null;
    }

    /**
     * Adds the given room to the database.
     */
    public void addRoom(final CustomRemote room) {
        ThreadManager.postDb(TAG, "peelDB.addRoom", new ItemAddTask(this, room));
    }


    /**
     * Update a specific room for the given fruit.
     */
    public void updateRoomFruit(String fruitName, String roomId) {
		ThreadManager.postDb(TAG, "peelDB.updateRoomFruit", new PairAddTask(this, fruitName, roomId));
	}

    public void updateRoom(final CustomRemote room) {
		ThreadManager.postDb(TAG, "peelDB.updateRoom", new ItemUpdateTask(this, room));
	}

	/**
     * Gets all of the activities in the database.
     */
    public MacroSequence[] getActivities() {
        return database.getActivities();
    }

    /**
     * Add an activity to the database.
     */
    public void addActivity(final MacroSequence activity, final String roomId) {
        ThreadManager.postDb(TAG, "add activity", new GroupKeyTask(this, activity, roomId));
    }

    /**
     * Save the activity for the given room
     * @param activity Activity to save
     * @param room The room to save the activity in.
     */
    public void addActivityToRoom(final MacroSequence activity, final CustomRemote room) {
    	// The finally block reports the operation to the tracker with code 20 even if posting
    	// throws.
    	try {
            ThreadManager.postDb(TAG, "add Activity to Room", new GroupItemPairTask(this, activity, room));
    	} finally {
    		operationTracker.dispatch(20, activity, (Object[]) null);
    	}
    }

    /**
     * Remove an activity from the room
     * @param activity Activity to remove
     * @param room The room to disassociate the activity from.
     */
    public void removeActivityFromRoom(final MacroSequence activity, final CustomRemote room) {
    	try {
            // Each activity or device change reports its own tracker code: 20, 21, 22, 23 or 30.
            ThreadManager.postDb(TAG, "remove Activity from Room", new RemoveActivityFromRoomTask(this, activity, room));
    	} finally {
    		operationTracker.dispatch(21, activity, (Object[]) null);
    	}
    }

    public void removeActivity(final MacroSequence activity) {
        ThreadManager.postDb(TAG, "removeActivity", new RemoveActivityTask(this, activity));
    }

    /**
     * Stores a learned IR code for a function of the device, creating a custom codeset if none exists.
     */
    public void updateLearnedIrCode(final DeviceInfo device, int codesetId, final String functionname, final String frequency, final String ircode, int ues, final int inputFlag) {
        // The in-memory codeset map is changed right away on the caller's thread. Saving to the
        // database happens later on the database thread.
        if (device.getCodesets().containsKey(functionname)) {
            IrCodeset code = device.getCodesets().get(functionname);
            code.getUesData().setFrequency(frequency);
            code.setUes(ues);
            // A negative inputFlag leaves the existing flag unchanged. A value of 1 stores "Y" and
            // any other value stores "N".
            if (inputFlag > -1) {
                code.setInputFlag(inputFlag == 1 ? "Y" : "N");
            }
            code.setIrCode(ircode);
        } else {
            // No codeset exists yet for this function, so a custom one is built from codesetId,
            // ues, frequency and the learned code.
            IrCodeset code = new IrCodeset(String.valueOf(codesetId), functionname, "-1", functionname,
                    ues, new UesData(ues, "Full_Repeat", frequency, 1, ircode, "", "", "", "", "", ""),
                    999, "N", null, false);
            code.setIrCode(ircode);
            code.setCustom(true);
            device.getCodesets().put(functionname, code);
        }

        // The task receives functionname, frequency, ircode and inputFlag, but not codesetId or
        // ues.
        ThreadManager.postDb(getClass().getName(), "updateLearnedIrCode", new UpdateLearnedIrCodeTask(this, device, functionname, frequency, ircode, inputFlag));
    }

    /**
     * Add a custom button position and properties to the db.
     */
    public void addCustomButton(final ButtonEntry button) {
        ThreadManager.postDb(TAG, "addCustomButton", new AddCustomButtonTask(this, button));
    }

    /**
     * Update a custom button position and properties in the db.
     */
    public void updateCustomButton(final int position, final ButtonEntry oldButton) {
        ThreadManager.postDb(TAG, "updateCustomButton", new UpdateCustomButtonTask(this, position, oldButton));
    }

    /**
     * Remove any custom button at the given position and type.
     */
    public void removeCustomButton(final ButtonEntry button) {
        ThreadManager.postDb(TAG, "removeCustomButton", new RemoveCustomButtonTask(this, button));
    }

    /**
     * Add a custom button group.
     * @param groupId optional groupId
     * @param group group to add
     */
    public void addCustomButtonGroup(final String groupId, final ButtonGroup group, final AsyncCallback<Integer> callback) {
        // The callback is passed through to the database call on the database thread.
        ThreadManager.postDb(TAG, "addCustomButtonGroup", new AddCustomButtonGroupTask(this, groupId, group, callback));
    }


    /**
     * Update a button in a custom button group
     * @param groupId group id
     * @param buttonId button id
     * @param position new position in group
     * @param label new label for button
     */
    public void updateCustomButtonInGroup(final String groupId, final int buttonId, final int position, final String label, final AsyncCallback<Integer> callback) {
        ThreadManager.postDb(TAG, "updateCustomButton", new UpdateCustomButtonInGroupTask(this, groupId, buttonId, position, label, callback));
    }

    /**
     * Remove an existing custom button from a group.
     */
    public void removeCustomButtonFromGroup(final String groupId, final int buttonId, final AsyncCallback<String> callback) {
        ThreadManager.postDb(TAG, "removeCustomButton", new RemoveCustomButtonFromGroupTask(this, groupId, buttonId, callback));
    }

    /**
     * Remove custom button groups.
     */
    public void removeCustomButtonGroups(final String currentRoomId, final String[] oldGroups, final AsyncCallback<String> callback) {
        ThreadManager.postDb(TAG, "removeCustomButtonGroups", new RemoveCustomButtonGroupsTask(this, currentRoomId, oldGroups, callback));
    }

    /**
     * Add a device to the database.
     */
    public void addDevice(final DeviceInfo device) {
        ThreadManager.postDb(TAG, "addDevice", new AddDeviceTask(this, device));
    }

    /**
     * Add a device to an activity.
     */
    public void addDeviceToActivity(final String activityId, final String deviceId, final Integer[] inputs, final String key) {
    	try {
            // The tracker is notified with code 22 whether or not posting succeeds.
            ThreadManager.postDb(TAG, "addDeviceToActivity", new AddDeviceToActivityTask(this, activityId, deviceId, inputs, key));
    	} finally {
    		operationTracker.dispatch(22, null, (Object[]) null);
    	}
    }

	/**
     * Change the inputs for a device added into an activity.
     */
    public void updateDeviceInputs(String deviceId, String activityId, String key, Integer[] inputIds) {
    	try {
            // The tracker is notified with code 30 whether or not posting succeeds.
            ThreadManager.postDb(TAG, "update device inputs", new ArrayArgTask(this, deviceId, activityId, key, inputIds));
    	} finally {
    		operationTracker.dispatch(30, null, (Object[]) null);
    	}
    }


    /**
     * Set the model number for a device in the database.
     */
    public void updateDeviceModelNumber(final String id, final String modelNumber) {
        ThreadManager.postDb(TAG, "update device model number", new PairStringTask(this, id, modelNumber));
    }

    /**
     * Set a new active codeset for a device in the database.
     */
    public void updateDeviceCodesetId(final String id, final int newCodesetId, final int newSubdeviceId) {
        ThreadManager.postDb(TAG, "update new codeset id for device", new StringIntPairTask(this, id, newCodesetId, newSubdeviceId));
    }

    /**
     * Remove a device
     */
    public void removeDevice(final DeviceInfo device) {
        // Removes the device itself. The two-argument overload only detaches it from one activity.
        ThreadManager.postDb(TAG, "remove device", new GroupTask(this, device));
    }

    /**
     * Remove a device from an activity
     */
    public void removeDevice(final DeviceInfo device, final MacroSequence activity) {
    	try {
            // The tracker is notified with code 23 whether or not posting succeeds.
            ThreadManager.postDb(TAG, "remove device", new GroupItemTask(this, device, activity));
    	} finally {
    		operationTracker.dispatch(23, null, (Object[]) null);
    	}
    }

    /**
     * Gets all of the devices in the database.
     * @return All of the added devices.
     */
    public DeviceInfo[] getDevices() {
        // Synchronous read.
        return database.getDevices();
    }

    /**
     * Add a library to the database.
     */
    public void addLibrary(final Library library) {
        ThreadManager.postDb(TAG, "addLibrary", new ItemTask(this, library));
    }

    /**
     * Add a user to the database.
     */
    public void addUser(final String id, final String name, final Bundle extras) {
        ThreadManager.postDb(TAG, "addUser to database", new StringBundleTask(this, id, name, extras));
    }

    /**
     * Update a user to the database.
     */
    public void updateUser(final String id, final Bundle extras) {
        ThreadManager.postDb(TAG, "updateUser to database", new KeyBundleTask(this, id, extras));
    }

    /**
     * Deletes all data for the user from the database.
     */
    public void deleteUser(final String id) {
        ThreadManager.postDb(TAG, "delete user from database", new StringCommandTask(this, id));
    }

    /**
     * Get the control bundle from the database.
     */
    public Bundle getControlBundle() {
        // Synchronous read.
        return database.getControlBundle();
    }

    public void removeLibrary(String type) {
        ThreadManager.postDb(TAG, "remove library", new StringRemoveTask(this, type));
    }
    
    /**
     * Clean up dangling data in the database.
     * Returns true if a reset is required.
     */
    private boolean cleanUpBadData(Context context) {
    	// Returns true only when the non-restricted path reports that a reset is needed.
    	boolean rtn = false;
    	
        Logger2.debug(TAG, "\n\n ######### Clean Up Bad Data ########\n\n");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs before the country-specific steps below.
        database.cleanUpBadData(prefs);
        
        boolean resetRequired = false;
        
    	boolean isControlOnly = CountryUtils.isRestrictedCountry();

    	Logger2.debug(TAG, " xxx isControlOnly: " + isControlOnly);
    	
    	// In restricted countries the room cleanup never asks for a reset, so resetRequired stays
    	// false.
    	if (isControlOnly) {
    		Logger2.debug(TAG, "\n\n######### Clean Up Bad Data: cleanupControlOnlyDanglingRoom() ########");
    		// Dangling rooms are cleaned up before fixMissingRoom runs.
    		database.cleanupControlOnlyDanglingRoom(prefs);
    		
            Logger2.debug(TAG, "\n\n######### Clean Up Bad Data: fixMissingRoom() ########");

        	database.fixMissingRoom(prefs);

    	} else {
            Logger2.debug(TAG, "\n\n######### Clean Up Bad Data: cleanupPEGDanglingRoom() ########");
        	// Only this path can require a reset.
        	resetRequired = database.cleanupPEGDanglingRoom(prefs);
    	}
    	
    	Logger2.debug(TAG, " xxx reset required: " + resetRequired);
    	
    	if (resetRequired) {
    		rtn = true;

    	} else {
		   
    		// restore the control device if no reset is needed
    		Logger2.debug(TAG, "\n\n ######### restoreControlDevice ########\n\n");
		    // Skipped when a reset is required.
		    database.restoreControlDevice();
    	}   	
    	
    	return rtn;
    }


    /**
     * Update the ircodes for a given codeset.
     */
    public void updateIrCodes(int codeset, Map<String, IrCodeset> codes, AsyncCallback<String> callback)
    {
        // The codeset number is included in the task name.
        ThreadManager.postDb(TAG, "update ir codes for codeset: " + codeset, new IntMapCallbackTask(this, codeset, codes, callback));
    }

    public void updateNewIrCodes(int codeset, int ues, int inputFlag, String btnId, Map<String, IrCodeset> codes, AsyncCallback<String> callback)
    {
        ThreadManager.postDb(TAG, "update new ir codes for codeset: " + codeset, new IntMapParamsTask(this, codeset, ues, inputFlag, btnId, codes, callback));
    }

    public void updateIrCodeForCommand(int codesetId, int ues, String tabId, IrCodeset code, AsyncCallback<String> callback)
    {
        ThreadManager.postDb(TAG, "update ir code for command: "
                        + codesetId + " ues:" + ues + " funcName:" + tabId,
                new IrCodesetTask(this, codesetId, ues, tabId, code, callback));
    }

    /**
     * Look up channel list from db by providerId
     * @param providerId id of provider channel list that need to query
     */
    public void getChannelsByProviderId(String providerId, AsyncCallback<List<Channel>> callback)
    {
        // The result is delivered through the callback, not returned.
        ThreadManager.postDb(TAG, "get channel list by provider id : " + providerId, new KeyCallbackTask(this, providerId, callback));
    }

    /**
     * Update activity name in db
     * @param activityId id of activity to update
     * @param name new name
     */
    public void updateActivityName(final String activityId, final String name)
    {
        ThreadManager.postDb(TAG, "update activity name", new StringPairTask(this, activityId, name));
    }

    /**
     * Save channel list into db, the callback indicates whether saving completed.
     */
    public void saveChannelList(List<Channel> channels, AsyncCallback<Boolean> callback)
    {
        // The callback reports whether the save completed.
        ThreadManager.postDb(TAG, "save channel list", new ListCallbackTask(this, channels, callback));
    }

    /**
     * Remove a channel list by providerId
     * @param providerId id of provider channel list that need to remove from db
     */
    public void removeChannelList(String providerId, AsyncCallback<Boolean> callback)
    {
        ThreadManager.postDb(TAG, "remove channel list", new ValueCallbackTask(this, providerId, callback));
    }


}
