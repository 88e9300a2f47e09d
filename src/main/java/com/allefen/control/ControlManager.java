/*
 * Holds the in-memory model of rooms, activities, devices and learning profiles in static
 * collections, which Loader fills directly and the instance methods read and change. load starts
 * one background load on the database thread and creates the shared instance, so the static
 * helpers near the end, which dereference instance, need load to have run first. Each add and
 * remove method also persists through DataManager, and addRoom, addDevice, addActivity and
 * removeRoom skip that step when TEST_MODE is set. setCurrentRoom and removeRoom drive the
 * canStart and canStop callbacks of rooms, while reset and shutdown empty the caches.
 */
package com.allefen.control;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.data.DataManager;
import com.allefen.live.IrDatabaseManager;
import com.allefen.util.Logger2;
import com.allefen.util.CountryUtils;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ControlManager {
	/**
	 * Created by load and set to null by reset; the static helpers below need it to be set.
	 */
	public static ControlManager instance;
	
	/**
	 * Shared dispatcher: Loader and LoadCompleteTask send ids 0 and 1 through it, and shutdown
	 * sends 99.
	 */
	public final static ControlEventSender eventSender = new ControlEventSender();
	
	static final String TAG = ControlManager.class.getName();
	
	/**
	 * Keyed by the device data's model string, both by addDevice and removeDevice here and by
	 * Loader.
	 */
	static final Map<String, Device2> devicesById = new HashMap<String, Device2>();
	/**
	 * Loader fills it keyed by each MacroSequence id, while addActivity and removeActivity key by
	 * the activity description.
	 */
	static final Map<String, ActivityControl> activitiesById = new HashMap<String, com.allefen.control.ActivityControl>();
	
	/**
	 * Set by load and cleared only by reset, so while it is set a repeated load only re-announces
	 * completion.
	 */
	private static boolean loading = false;
	
	/**
	 * Changed only by setCurrentRoom (also reached through removeRoom) and by shutdown; reset
	 * leaves it as it is.
	 */
	private static RoomControl currentRoom;
	
	/**
	 * Package-visible so Loader can clear and refill these lists directly.
	 */
	static final List<RoomControl> rooms = new ArrayList<RoomControl>();
	static final List<LearningDevice> profiles = new ArrayList<LearningDevice>();
	
	/**
	 * A first call creates the instance and posts LoadTask to the database thread; later calls
	 * post LoadCompleteTask instead, which dispatches event 1 again without reloading anything.
	 */
	public static void load() {
		if (loading) {
			ThreadManager.postNonUi(TAG, "Loader.load", new LoadCompleteTask());
		}
		else {
			loading = true;
			instance = new ControlManager();
			ThreadManager.postDb(TAG, "load stuff from the database", new LoadTask());
		}
	}
	
	/**
	 * Closes both databases, empties the caches and clears the loading flag so the next load runs
	 * a full load again; nothing is dispatched here.
	 */
	public static void reset() {
		// close database resources
			DataManager.getInstance().close();
			IrDatabaseManager.getInstance().closeDatabase();
			
		// clear the caches
		instance= null;
		rooms.clear();
		profiles.clear();
		devicesById.clear();
		activitiesById.clear();
		loading=false;
	}

	/**
	 * Unlike reset, this resets the stored database rather than closing it, also clears
	 * LearningDevice.BUS and the current room, and dispatches event 99; instance and the loading
	 * flag stay as they are.
	 */
	public static void shutdown() {
		// clear the caches
		rooms.clear();
		profiles.clear();
		devicesById.clear();
		activitiesById.clear();
		
		LearningDevice.BUS.clear();
		
		DataManager.getInstance().resetDatabase();
		
		//clear current room
		currentRoom = null;
		
		eventSender.dispatch(99, null, (Object[]) null);
	}
	
	/**
	 * Returns the live shared list, not a copy, so changes made by callers affect the cache.
	 */
	public List<RoomControl> getRooms() {
		return rooms;	
	}
	
	/**
	 * Linear search by room data id; rooms whose data is null are skipped, and an id with no match
	 * gives null.
	 */
	public RoomControl getRoomById(String id) {
		if(rooms != null) {
			for (RoomControl rc : rooms) {
				if (rc.getRoomData() != null && rc.getRoomData().getId().equals(id))
					return rc;
			}
		}
		return null;
	}
	
	/**
	 * The room joins the cache first; in TEST_MODE nothing is persisted or reported.
	 */
	public void addRoom(RoomControl rc, int position) {
		rooms.add(rc);
		if (!Settings2.isSet(AppSettings.TEST_MODE)) {
			DataManager.getInstance().addRoom(rc.getRoomData());
			// Position 0 or below stores the room without the analytics event; the event carries
			// position as its context id and the room's stored position as its room id.
			if (position > 0)
				new AnalyticsEvent().setEventId(637).setContextId(position).setRoomId(String.valueOf(rc.getRoomData().getPosition())).setRoomName(rc.getRoomData().getName()).send();
		}
	}	
	
	public RoomControl getCurrentRoom() {
		return currentRoom;
	}
	
	/**
	 * Looks up the cached room with the same id, so the stored instance becomes current, not
	 * necessarily the argument; an id not in rooms changes nothing.
	 */
	public void setCurrentRoom(RoomControl rcToSet) {
		RoomControl rcToUse = null;
		if (rcToSet != null) {
			for(RoomControl rc:rooms) {
				if (rc.getRoomData().getId().equals(rcToSet.getRoomData().getId())) {
					rcToUse = rc;
					Logger2.debug(TAG, "\nsetCurrentRoom() found a room here: " + rcToUse.getRoomData().getName());
					break;
				}
				
			}			
			// room not found: nothing to change
			if (rcToUse == null)
				return;
		}
		else {
			// A null argument stops the current room but leaves currentRoom set.
			Logger2.debug(TAG, "\n*************setCurrentRoom(): null room, return");
			
			//fire method on room.canStop()
			if (currentRoom != null)
				currentRoom.canStop();
			
			return;
		}
		
		// Only a change to a different id stops the old room; choosing the same room again skips
		// canStop but still calls canStart below.
		if (currentRoom != null && !currentRoom.getRoomData().getId().equals(rcToUse.getRoomData().getId())) {
			//fire method on room.OnStop()
			currentRoom.canStop();
		}
		
		currentRoom = rcToUse;
		
		//fire method on room.onStart();
		currentRoom.canStart();
		// Analytics priority follows the stored position of the room just made current.
		if (!Settings2.isSet(AppSettings.TEST_MODE))
			AnalyticsTracker.getInstance().setPriority(currentRoom.getRoomData().getPosition());
	}
	
	/**
	 * Collects the devices of all the room's activities, keeping the first device seen for each
	 * model string, then sorts them with DeviceOrderComparator; it never returns null. For
	 * example, activities holding models a,b and b,c give three devices.
	 */
	public static List<Device2> getRoomDevices(RoomControl rm) {

		List<Device2> devices = null;
		if(rm == null) {
			devices = new ArrayList<Device2>();
		}else {
			ActivityControl[] acs = rm.getActivities();
			if(acs != null && acs.length != 0) {
				Map<String, Device2> devicesMap = new HashMap<String, Device2>();
				Device2 [] dev2s;
				for(ActivityControl ac: acs) {
					dev2s = ac.getDevices();
					for(Device2 dev2:dev2s) {
						// Deduplicating by model means two distinct Device2 objects that share a
						// model collapse to one.
						if(!devicesMap.containsKey(dev2.getData().getModel())) {
							devicesMap.put(dev2.getData().getModel(), dev2);
						}
					}
				}
				// HashMap order is arbitrary, so devices with equal sort keys come out in no fixed
				// order.
				devices = new ArrayList<Device2>(devicesMap.values());
				
				//sort devices by device type

				Collections.sort(devices, new DeviceOrderComparator());
				
			}else {
				devices = new ArrayList<Device2>();
			}
		}
		return devices;
	}
	
	public List<Device2> getCurrentRoomDevices() {
		return getRoomDevices(currentRoom);
	}
	
	/**
	 * Matches on the profile name, not on any separate id field.
	 */
	public LearningDevice getProfileById(String id) {
		if (profiles != null) {
			for(LearningDevice profile: profiles)
				if(profile.getName().equals(id))
					return profile;
		}
		return null;
	}
	
	/**
	 * Stored through DataManager.addFruit whatever TEST_MODE is.
	 */
	public void addProfile(LearningDevice profile) {
		profiles.add(profile);
		DataManager.getInstance().addFruit(profile.getDataRef());
	}
	
	public Device2 getDeviceById(String id) {
		return devicesById.get(id);
	}
	
	/**
	 * Returns a fresh copy of the cached devices.
	 */
	public List<Device2> getAllDevices() {
		return new ArrayList<Device2>(devicesById.values());
	}
	
	/**
	 * The id is looked up with getActivityById, so it must name a loaded activity.
	 */
	public List<Device2> getDevicesForActivity(String activtyId) {
		ActivityControl[] actCtrls = { getActivityById(activtyId) };
		Device2 [] dev2s; 
		// Uses the same model-based deduplication as getRoomDevices but does not sort, so the
		// order follows the HashMap.
		Map<String, Device2> devicesMap = new HashMap<String, Device2>();
		if(actCtrls != null && actCtrls.length > 0) {
		
			for(ActivityControl ac: actCtrls) {
				dev2s = ac.getDevices();
				for(Device2 dev2:dev2s) {
					if(!devicesMap.containsKey(dev2.getData().getModel())) {
						devicesMap.put(dev2.getData().getModel(), dev2);
					}
				}
				
			}
		}
		return new ArrayList<Device2>(devicesMap.values());
	}
	
	public void addDevice(Device2 device) {
		// Replaces any cached device that has the same model.
		devicesById.put(device.getData().getModel(), device);
		if (!Settings2.isSet(AppSettings.TEST_MODE))
			DataManager.getInstance().addDevice(device.getData());
	}
	
	public void removeDevice(Device2 device) {
		
		//Remove the device only if no activity uses it
		if(null == device || !devicesById.containsValue(device)) {
			// The device must be one of the cached values; otherwise only an error is logged.
			Logger2.error(TAG, "invalid device removed");
			return;
		}
		if(null != activitiesById) {
			Collection<ActivityControl> activityControls = activitiesById.values();

			Iterator<ActivityControl> iterator = activityControls.iterator();
			ActivityControl activityControl;
			Device2 devs[];
			List<Device2> list = null;
			boolean isDeletable = true;
			// Each activity's device array is searched with equals, and one hit keeps the device
			// cached and stored.
			while(iterator.hasNext()) {
				activityControl = iterator.next();
				devs = activityControl.getDevices();
				if(null != devs) {
					list = Arrays.asList(devs);
					if(list.contains(device)) {
						isDeletable = false;
						break;
					}
				}
			}
			
			//Can be deleted from global list of all devices only if the device is not a part of 
			//at least one rooms activity ...
			if(isDeletable) {
				// Removes by model key, then deletes from storage whatever TEST_MODE is.
				devicesById.remove(device.getData().getModel());
				DataManager.getInstance().removeDevice(device.getData());
			}
		
		}
		
		
	}


	public ActivityControl getActivityById(String id) {
		return activitiesById.get(id);
	}
	
	public void addActivity(ActivityControl activity, String room_id) {
		// Keyed by description, the same key that removeActivity removes.
		activitiesById.put(activity.getDescription(), activity);
		
		 // add the newly added activity for the given room. 
		if (!Settings2.isSet(AppSettings.TEST_MODE)) {
			DataManager.getInstance().addActivity(activity.getActivityData(),room_id);
		}
	}
	
	public void removeActivity(ActivityControl activity) {
		// The activity must be a cached value; otherwise only an error is logged and storage is
		// not touched.
		if(activitiesById.containsValue(activity)) {
			activitiesById.remove(activity.getDescription());
			DataManager.getInstance().removeActivity(activity.getActivityData());
		}else {
			Logger2.error(TAG, "invalid activity removed");
		}
	}
	
	public void removeRoom(RoomControl rm) {
		// Fewer than two rooms means nothing is removed, so the last room can never go. With rooms
		// r1,r2,r3 and r2 current, removing r2 leaves r1,r3 and makes r3 current.
		if((rooms.size() == 0) || (1 == rooms.size())) { 
			return;
		}	
		Iterator<RoomControl> iterator = rooms.iterator();
		while(iterator.hasNext()) {
			RoomControl rc = iterator.next();
			// Matching is by id, so only the first cached room with that id is removed.
			if(rc.getRoomData().getId().equals(rm.getRoomData().getId())) {
				iterator.remove();
				if (!Settings2.isSet(AppSettings.TEST_MODE))
					DataManager.getInstance().removeRoom(rm.getRoomData());
				
				break;
			}
		}
		if(currentRoom != null && currentRoom.getRoomData().getId().equals(rm.getRoomData().getId())) {
			if(rooms.size() > 0) {
				// setCurrentRoom sees a different id, so the removed room gets canStop and the
				// new current room gets canStart.
				setCurrentRoom(rooms.get(rooms.size() - 1));
			}

		}
	}
	
	/**
	 * Only logs; it walks the current room's activities and their devices and changes no state.
	 */
	public void logActivityDeviceStates() {
		Logger2.debug(TAG, " in getCurrentRoomActivityDeviceStates()...");
		
		if (getCurrentRoom() != null) {
			ActivityControl[] actCtrlsOfRoom = getCurrentRoom().getActivities();
			ActivityControl actCtrl;
			if (actCtrlsOfRoom != null && actCtrlsOfRoom.length > 0) {
				for (int i = 0; i < actCtrlsOfRoom.length; i++) {
					actCtrl = actCtrlsOfRoom[i];
					Logger2.debug(TAG, "\n\nActivity: " + actCtrl.getName() + " -- state: " + actCtrl.getState());
					
					Device2 [] devices = actCtrl.getDevices();
					if (devices != null && devices.length > 0) {
						for (Device2 device: devices)
							Logger2.debug(TAG, "Device: " + device.getBrand() + " -- type: " + device.getCategory() + " -- state: " + device.getState());
					}
					else
						Logger2.debug(TAG, " getCurrentRoomActivityDeviceStates no device found for activity: " + actCtrl.getName());
				}
			}
			else
				Logger2.debug(TAG, " getCurrentRoomActivityDeviceStates no activity found for current room");
		}
		else
			Logger2.debug(TAG, "getCurrentRoomActivityDeviceStates: current room is null");
	}
	
	
	@Override
	public String toString() {
		
		// Builds a debug dump: the default time zone first, then for each room its fruit, its
		// activities, their devices and the activity data entries.
		StringBuilder infoBuilder = new StringBuilder();
		
		infoBuilder.append("\n\n----------------------Time Zone Info--------------------")
		.append("\nTime Zone: ").append(TimeZone.getDefault().getDisplayName())
		.append("\nUse Day Light Saving: ").append(TimeZone.getDefault().useDaylightTime())
		.append(" (").append(TimeZone.getDefault().getID()).append(")");
		
		if(rooms!=null){
			for(RoomControl rm	: rooms){
				infoBuilder.append("\n\n**********************Control Room ID: ").append(rm.getRoomData().getId()).append("**********************");
				
				//Fruit info
				if(rm.getFruit()!=null){
					infoBuilder.append("\n\n----------------------Fruit Info------------------------");
					infoBuilder.append("\nfruit-id: ").append(rm.getFruit().getData().getVendor())
					.append("\nversion: ").append(rm.getFruit().getData().getVendor())
					.append("\ncategory: ").append(rm.getFruit().getData().getCategory());
				}
				
		 
				//Activity info
				if(rm.getActivities() != null){
					
					
					infoBuilder.append("\n\n----------------------Activity Info------------------------");
					for(ActivityControl control:rm.getActivities()){
						infoBuilder.append("\nactivity-id: ").append(control.getDescription())
						.append("\nname: ").append(control.getName());
						
						infoBuilder.append("\n\n----------------------Activity Device Info------------------------");
						for(Device2 device:control.getDevices()){
							
							infoBuilder.append("\ndevice-id: ").append(device.getData().getModel())
							.append("\ndevice-type: ").append(device.getData().getVersion())
							.append("\ncodeset-id: ").append(device.getData().getCodesetId())
							.append("\nalways-on: ").append(device.getData().isEnabled() ? "true" : "false")
							.append("\nbrand-name: ").append(device.getData().getBrand());
						}
					
					
						infoBuilder.append("\n\n----------------------Activity Device Inputs and Modes Info------------------------");
						Map<String, Object> entry;
						// Each entry is read as a map with the keys id, input and modes, and modes
						// must hold an Integer array.
						Iterable<Map<String, Object>> entries = control.getActivityData().getEntries();
						for(Iterator itr = entries.iterator();itr.hasNext();) {
							entry = (Map<String, Object>) itr.next();
							infoBuilder.append("\ndevice-id: ").append(entry.get("id"));
							infoBuilder.append("\ndevice-inputs: ").append(entry.get("input"));
							if(entry.get("modes") != null) {
								Integer modeArray[] = (Integer[]) entry.get("modes");
								for (int i = 0; i < modeArray.length; i++) {
									// Mode 0 prints Audio and 1 prints Control; other values add
									// nothing.
									if(modeArray[i] == 0)
										infoBuilder.append("\nMode: Audio");
									else if(modeArray[i] == 1)
										infoBuilder.append("\nMode: Control");
								}
							}
						}
					}
				}		
			}
		}
		
		return infoBuilder.toString();
	}

	/**
	 * In a restricted country the answer depends on cached devices, elsewhere on rooms; both read
	 * instance, so load must have run.
	 */
	public static boolean hasControls() {
		if (CountryUtils.isRestrictedCountry()) {
			return instance.getAllDevices().size() > 0;
		}
		return instance.getRooms().size() > 0;
	}
	
	/**
	 * True as soon as one non-null room has a device; each check rebuilds and sorts that room's
	 * device list.
	 */
	public static boolean hasRoomWithDevices() {
		List<RoomControl> rooms = instance.getRooms();
		
		if(rooms != null && rooms.size() > 0) {
			for(RoomControl rc : rooms) {
				if(rc != null && getDeviceCount(rc) > 0) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public static int getDeviceCount(RoomControl rc) {
		return getRoomDevices(rc).size();
	}
	
	public static boolean hasActivityInCurrentRoom() {
		RoomControl currentRoom = instance.getCurrentRoom();
		// A non-null but empty activities array still counts as true.
		return currentRoom != null && currentRoom.getActivities() != null;
	}
	
	public static boolean hasCurrentDevices() {
		return instance.getCurrentRoomDevices().size() > 0; 
	}
	
	public static int getRoomCount() {
		return (instance.getRooms() != null) ? instance.getRooms().size() : 0;
	}
	
	public static String getCurrentActivityName() {
		// Gives an empty string when there is no current room; otherwise the name comes from the
		// current room's getData.
		return (instance.getCurrentRoom() != null) ? instance.getCurrentRoom().getData().getName() : "";
	}
	
	
}
