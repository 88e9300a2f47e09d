/*
 * Completion callback for loading the IR codes of the chosen codeset. A failure only shows the
 * no-codes dialog. On success the codes are loaded into the device, which moves to state 1, and
 * one of two paths runs. Audio-setup mode adds the device to a new activity and finishes the
 * screen. The normal path picks or creates fragment.currentActivity by device type, attaches
 * related devices, starts that activity for the room, sends local broadcasts and an analytics
 * event, then leaves the screen.
 */
package com.allefen.settings.ui;

import com.allefen.ui.StringIds;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.IrCodeset;
import com.allefen.navigation.AppNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.ControlPadActivity;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.AsyncCallback;

import java.util.Map;

class DeviceSetupTask extends AsyncCallback<Map<String, IrCodeset>> {
	final DeviceSetupFragment fragment;
	final RoomControl room;
	
	DeviceSetupTask(final DeviceSetupFragment fragment, final int tag, final RoomControl room) {
		super(tag);
		this.fragment = fragment;
		this.room = room;
	}
	
	@Override
	public void run() {
	    try {
	        // Any exception here, including one from a missing activity, is swallowed so that the
	        // result is still processed.
	        fragment.getActivity().setProgressBarIndeterminateVisibility(false);
	    }
	    catch(Exception e){
	    }
		if (!success) {
			// The error is logged only when the failure carries a message; the dialog is shown
			// either way.
			if (message != null)
				Logger2.error(DeviceSetupFragment.TAG, "unable to getAllIrCodesByCodesetid");
			fragment.showNoCodesDialog();
		} else {
			// The codes are loaded for codesetId, the id set when a pager page was selected.
			fragment.device.loadCodesets(fragment.codesetId, result);
			fragment.device.changeState(1);

			if (fragment.fromAudioSetup) {
				if (fragment.currentActivity != null) {
					// In audio setup the device joins the fragment's current activity with modes
					// {0} when there is one, and joins a new activity named after the device type
					// with modes {1, 0}.
					fragment.currentActivity.addDevice(fragment.device, null, new Integer[] { 0 });
				}
				ActivityControl ac = ActivityControl.create(fragment.deviceName);
				room.addActivity(ac);
				ac.addDevice(fragment.device, null, new Integer[] { 1, 0 });
				boolean canImportSocial = SocialAccounts.isSamsungSupported(fragment.getActivity().getApplicationContext());

				if (canImportSocial)
					new SocialAccountSetup(fragment.getActivity()).importDeviceAccount(room, fragment.arguments.getString("providername", null), fragment.currentActivity,fragment.device);

				fragment.getActivity().finish();

				// restore the current activity
				ActivityControl _ac = room.getCurrentActivity();
				// The current activity is read first, then passed back to canSelectActivity after
				// canChangeTo(0).
				room.canChangeTo(0);
				room.canSelectActivity(_ac, 1);
			} else {
				Logger2.debug(DeviceSetupFragment.TAG, " -- device type: " + fragment.deviceType);
				// Types 2 and 20 reuse an existing activity instead of getting a new one: the loop
				// stops at the first activity whose slot-1 device has type 1 or 10, or type 2 or
				// 20.
				if (fragment.deviceType == 2 || fragment.deviceType == 20) {
					// check for existing tvs and set-top boxes and add the device
					for (ActivityControl activity : room.getActivities()) {
						Device2 tv = activity.getDevice(1);

						// if device is tv
						if (tv != null && (tv.getData().getDeviceType() == 1 || tv.getData().getDeviceType() == 10)) {
							String input = activity.getInput(fragment.otherDevice);

							// When the slot-1 device has exactly one mode, otherDevice is removed
							// with null modes; otherwise it is removed with modes {0}.
							if (activity.getModes(tv).length == 1) {
								activity.removeDevice(fragment.otherDevice, input, null);

								Logger2.debug(DeviceSetupFragment.TAG, "\nupdate watch tv activity: " + activity.getName() + " with tv device: " + tv.getData().getName() + " with NULL modes");
							} else {
								activity.removeDevice(fragment.otherDevice, input, new Integer[] { 0 });

								Logger2.debug(DeviceSetupFragment.TAG, "\nupdate watch tv activity: " + activity.getName() + " with audio device: " + tv.getData().getName() + " with ONLY audio mode");
							}

							activity.addDevice(fragment.device, null, new Integer[] { 1 });
							fragment.currentActivity = activity;
							break;
						}

						// if device is stb
						if (tv != null && (tv.getData().getDeviceType() == 2 || tv.getData().getDeviceType() == 20)) {
							// The new device takes over the old device's input and modes, then the
							// old device is detached from this activity.
							activity.addDevice(fragment.device, activity.getInput(tv), activity.getModes(tv));
							activity.detachDevice(tv);
							fragment.currentActivity = activity;
							break;
						}
					}

					// no matching activity found, create one
					if (fragment.currentActivity == null) {
						// This runs only while currentActivity is still null, so a value set by
						// the loop, or one the fragment already held, is kept.
						fragment.currentActivity = ActivityControl.create(fragment.deviceName);
						room.addActivity(fragment.currentActivity);
						fragment.currentActivity.addDevice(fragment.device, null, new Integer[] { 1 });
						room.refreshSchemes();
					}
				} else if (fragment.device.getCategory() == 18 && DeviceUtils.hasActivityWithDevice(room,fragment.device) && DeviceUtils.getActivityWithDevice(room,fragment.device) != null) {
					// A category-18 device already in an activity is not added again; that
					// activity becomes current, and a toast names the selected brand, or the
					// device's own brand when none is selected.
					fragment.currentActivity = DeviceUtils.getActivityWithDevice(room,fragment.device);
					Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT), Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.stereo_already_added, fragment.selectedBrand == null ? fragment.device.getBrand() : fragment.selectedBrand.getBrandName(), Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType18)), Toast.LENGTH_LONG).show();
				} else {
					// Every other type starts with a new activity named after the device type,
					// which the switch below may drop in favour of an existing one.
					fragment.currentActivity = ActivityControl.create(fragment.deviceName);
					room.addActivity(fragment.currentActivity);

					Logger2.debug(DeviceSetupFragment.TAG,"\n\ndevice type: " + fragment.deviceType);

					switch (fragment.deviceType) {
						case 1:

							// For type 1, an existing activity that passes isStbActivity is
							// reused, the new activity is removed and modes are {0}; without one,
							// the new activity keeps modes {0, 1}.
							ActivityControl movieApp = null;
							for (ActivityControl ac : room.getActivities()) {
								if (DeviceUtils.isStbActivity(ac)) {
									movieApp = ac;
									break;
								}
							}

							Integer[] modes;

							//already have a movie activity
							if(movieApp != null) {
								room.removeActivity(fragment.currentActivity);
								fragment.currentActivity = movieApp;
								modes = new Integer[] { 0 };
							}
							else {
								modes = new Integer[] { 0, 1 };
							}

							// The device is also added to each activity whose slot-1 device has
							// category 3, 4, 6 or 13: for 13 with null modes, for the others with
							// {0} only when that activity has no slot-0 device.
							for (ActivityControl ac : room.getActivities()) {
								Device2 fav = ac.getDevice(1);
								if(fav != null && (fav.getCategory() == 3 || fav.getCategory() == 13 || fav.getCategory() == 4|| fav.getCategory() == 6

								)) {
									if(fav.getCategory() == 13) {
										ac.addDevice(fragment.device,null,null);
									}
									else {
										Device2 tv = ac.getDevice(0);
										ac.addDevice(fragment.device, null, tv == null ? new Integer[]{0}:null);
									}

								}
							}

							//if a content library exists for the room then name the activity after it
							if(ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()) != null) {
								fragment.currentActivity.setName(ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()).getId());
							}

							fragment.currentActivity.addDevice(fragment.device, null, modes);
							room.refreshSchemes();

							Logger2.debug(DeviceSetupFragment.TAG,"\n\nadding tv to: " + fragment.currentActivity.getName());

							break;

						// Types 5, 13 and 23 become the volume device in every other activity and
						// are then added to the new activity with modes {0, 1}.
						case 5:
						case 13:

						case 23:

							//update the device in every other activity
							for (ActivityControl ac : room.getActivities()) {
								Logger2.debug(DeviceSetupFragment.TAG,"\nactivity: " + ac.getName());

								// Comparing descriptions skips the new activity itself, which
								// addActivity already put in the room's list.
								if (ac.getDescription().equals(fragment.currentActivity.getDescription())) {
									Logger2.debug(DeviceSetupFragment.TAG,"\nsame activity, continue...");
								} else {
									DeviceUtils.setVolumeDevice(ac,fragment.device);
								}
							}

							Logger2.debug(DeviceSetupFragment.TAG,"\n\nactivity: " + fragment.currentActivity.getName() + " add device: " + fragment.device.getBrand() + " with BOTH modes");

							 fragment.currentActivity.addDevice(fragment.device, null, new Integer[] { 0, 1 });

							break;

						case 10:

							// Type 10 works like type 1, but its modes depend on volume control:
							// {0, 1} or {1} for a new activity, and {0} or null when an existing
							// activity is reused.
							movieApp = null;
							for (ActivityControl ac : room.getActivities()) {
								if (DeviceUtils.isStbActivity(ac)) {
									movieApp = ac;
									break;
								}
							}

							//add the audio mode only if the device supports it
							modes = DeviceUtils.hasVolumeControl(fragment.device.getData())?
									new Integer[] { 0,1 } : new Integer[] { 1 };

							//already have a movie activity
							if(movieApp!= null) {
								room.removeActivity(fragment.currentActivity);
								fragment.currentActivity = movieApp;
								modes = DeviceUtils.hasVolumeControl(fragment.device.getData())?
										new Integer[] { 0} : null;
							}

							for (ActivityControl ac : room.getActivities()) {
								Device2 fav = ac.getDevice(1);
								if(fav != null && (fav.getCategory() == 3 || fav.getCategory() == 13 || fav.getCategory() == 4|| fav.getCategory() == 6

								)) {
									 ac.addDevice(fragment.device, null,null);
								}
							}

							 fragment.currentActivity.addDevice(fragment.device, null, modes);

							//if a content library exists for the room then name the activity after it
							if(ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()) != null) {
								fragment.currentActivity.setName(ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()).getId());
							}
							room.refreshSchemes();

							Logger2.debug(DeviceSetupFragment.TAG,"\n\nadding projector to: " + fragment.currentActivity.getName());

							break;

						default:
							 // Any other type joins its new activity with modes {1} only.
							 fragment.currentActivity.addDevice(fragment.device, null, new Integer[] { 1 });
							Logger2.debug(DeviceSetupFragment.TAG,"\n\nDefault: adding device: " + fragment.device.getBrand() + " to activity: " + fragment.currentActivity.getName());
							break;
					}
					
					// After the switch, types other than 5, 23, 13, 18 and 1 (and type 10 only
					// when it has volume control) get an audio partner: avDevice with {0} plus
					// otherDevice with null modes, or otherDevice with {0} when there is no
					// avDevice.
					if(fragment.device.getData().getDeviceType() != 5 && fragment.device.getData().getDeviceType() != 23 && fragment.device.getData().getDeviceType() != 13 && fragment.device.getData().getDeviceType() != 18 && fragment.device.getData().getDeviceType() != 1 && 
							(fragment.device.getData().getDeviceType() != 10 || DeviceUtils.hasVolumeControl(fragment.device.getData()) )) {

						if(fragment.avDevice != null) {
							Logger2.debug(DeviceSetupFragment.TAG,"\nif stereo is not null");

								fragment.currentActivity.addDevice(fragment.avDevice, null, new Integer[] { 0 });
								Logger2.debug(DeviceSetupFragment.TAG,"\n\nadding stereo: " + fragment.avDevice.getData().getName() + " to activity: " + fragment.currentActivity.getName());

								if(fragment.otherDevice != null ) {

										fragment.currentActivity.addDevice(fragment.otherDevice, null, null);

									Logger2.debug(DeviceSetupFragment.TAG,"\n\nadding tv: " + fragment.otherDevice.getData().getName() + " to activity: " + fragment.currentActivity.getName());
								}
						}
						else if(fragment.otherDevice != null) {
							Logger2.debug(DeviceSetupFragment.TAG,"\nif tv is not null... add tv: " + fragment.otherDevice.getData().getName() + " to activity: " + fragment.currentActivity.getName());
							// should add tv's audio if there's no stereo
							fragment.currentActivity.addDevice(fragment.otherDevice, null, new Integer[] { 0 });
						}
					}
					else {
						// Of the excluded types, only 13 still attaches otherDevice, with null
						// modes.
						if(fragment.device.getData().getDeviceType() == 13 && fragment.otherDevice != null) {
							Logger2.debug(DeviceSetupFragment.TAG,"\nif tv is not null... add tv: " + fragment.otherDevice.getData().getName() + " to activity: " + fragment.currentActivity.getName());
							fragment.currentActivity.addDevice(fragment.otherDevice, null, null);
						}
						Logger2.debug(DeviceSetupFragment.TAG,"\nno audio mode for these devices or they are already set up... ");
					}
					Logger2.debug(DeviceSetupFragment.TAG,"\n\nshow device setup success dialog\n\n");
				}

				// Every branch above leaves currentActivity set before it is started for the room.
				fragment.startActivityForRoom(fragment.currentActivity, room);

				boolean canImportSocial = SocialAccounts.isSamsungSupported(fragment.getActivity().getApplicationContext());

				if (canImportSocial)
					new SocialAccountSetup(fragment.getActivity()).importDeviceAccount(room, fragment.arguments.getString("providername", null), fragment.currentActivity, fragment.device);

				// Categories 2 and 20 refresh the state here; categories 5 and 23 refresh it
				// further down.
				if (fragment.device.getCategory() == 2 || fragment.device.getCategory() == 20) {
					DeviceUtils.refreshState();
				}

				String parentClazz = fragment.arguments.getString("parentClazz");
				// The avr_added broadcast goes out only for categories 5, 23 and 13, and only when
				// parentClazz names ControlPadActivity.
				if ((fragment.device.getCategory() == 5 || fragment.device.getCategory() == 23 || fragment.device.getCategory() == 13) &&
						(parentClazz != null && parentClazz.equals(ControlPadActivity.class.getName()))) {

					Intent i = new Intent("avr_added");
					i.putExtra("deviceType", fragment.device.getCategory());
					LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(i);
				}

				Intent refreshCPIntent = new Intent("refresh_control_pad");
				refreshCPIntent.putExtra("device_added", true);
				refreshCPIntent.putExtra("deviceType", fragment.device.getCategory());
				refreshCPIntent.putExtra("inputConfig", fragment.arguments.getBoolean("inputConfig"));
				// The refresh intent carries the activity description for most categories, but the
				// device id for 5 and 23, which also refresh the state again.
				if ((fragment.device.getCategory() != 5 && fragment.device.getCategory() != 23))
					refreshCPIntent.putExtra("activtiyId", fragment.currentActivity.getDescription());
				else {
					refreshCPIntent.putExtra("deviceId", fragment.device.getDeviceId());
					DeviceUtils.refreshState();
				}
				LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(refreshCPIntent);

				// Brand id and active flag are sent as null when no brand is selected, and the
				// codeset field carries the device id.
				new AnalyticsEvent().setEventId(633).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setBrand(fragment.device.getBrand()).setDeviceType(fragment.device.getCategory()).setActiveFlag(fragment.selectedBrand == null ? null : fragment.selectedBrand.getActiveFlag()).setBrandId(fragment.selectedBrand == null ? null : fragment.selectedBrand.getId()).setCodeset(String.valueOf(fragment.device.getId())).setHashedDeviceId(IrCodesetManager.getHashedDeviceId()).setProtocol("IR").send();

				// Without a parentClazz argument the app goes to its default top-level screen;
				// otherwise this screen just finishes.
				if(fragment.arguments.getString("parentClazz", null) == null) {
					AppNavigator.startTopLevelActivityDefault();
				} else {
					fragment.getActivity().finish();
				}
			}
		}
	}
}
