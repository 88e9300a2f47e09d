/*
 * Rebuilds the caches of ControlManager from DataManager, bracketing the work with event 0 before
 * and event 1 after. Profiles and rooms are cleared and refilled, while devices and activities are
 * added over what is already cached.
 */
package com.allefen.control;

import com.allefen.data.CustomRemote;
import com.allefen.data.DataManager;
import com.allefen.data.DeviceInfo;
import com.allefen.data.Fruit;
import com.allefen.data.MacroSequence;
import com.allefen.util.Logger2;

public final class Loader {

	private static final String TAG = Loader.class.getName();
	
	public static void load() {
		Logger2.debug(TAG, "\n*************Loader.load()");
		try {
			ControlManager.eventSender.dispatch(0, null, (Object[]) null);
			
			CustomRemote[] rms = DataManager.getInstance().getRooms();
			
			// With no rooms the caches are left untouched, and the finally block still dispatches
			// event 1.
			if(rms == null) return;
			
			// Create and initialize learning profiles [fruits]
			ControlManager.profiles.clear();
			Fruit[] fruits = DataManager.getInstance().getFruits();
			for(Fruit fruit: fruits) {
				ControlManager.profiles.add(LearningDevice.create(fruit));
			}
			DeviceInfo[] deviceInfoList = DataManager.getInstance().getDevices();
			if(deviceInfoList != null)
				for(DeviceInfo device: deviceInfoList)
					ControlManager.devicesById.put(device.getModel(), Device2.create(device));
			
			
			//initialize all macro sequences
			MacroSequence [] macroSequenceList = DataManager.getInstance().getActivities();
			if(macroSequenceList != null) {
				for(MacroSequence ms:macroSequenceList) {
					ControlManager.activitiesById.put(ms.getId(), ActivityControl.createFromData(ms));
				}
			}
			
			// Create and initialize controllers for each room
			ControlManager.rooms.clear();
			// Rooms are built last, after the profiles, devices and activities have been cached.
			for(CustomRemote rm: rms) {
				ControlManager.rooms.add(RoomControl.create(rm));
			}
		} catch(Exception e) {
			// Any failure stops the rebuild part way and is only logged, which can leave the
			// caches partly filled.
			Logger2.error(TAG, TAG, e);
		} finally {
			// Runs on every path, so listeners get event 1 even after an early return or an error.
			ControlManager.eventSender.dispatch(1, null, (Object[]) null);
		}
		
	}
}
