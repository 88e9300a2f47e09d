/*
 * Supplies the row of remote control tabs for the current room: activity tabs, some standalone
 * device tabs, an optional custom remote tab and a trailing add-device tab. rebuildTabs() reads
 * the room from ControlManager, fills and sorts items, then appends the add-device tab after the
 * sort so it is always last. selectActivity() rebuilds, picks the active tab id and redraws.
 * bindTab() gives the tab matching activityId a bottom border and scrolls to it. The is*Tab checks
 * compare each item's type code and return false for out-of-range positions.
 */
package com.allefen.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.ui.model.TabItem;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
	private static final String TAG = TabAdapter.class.getName();
	private Context context;
	private ActivityControl roomControl;
	/**
	 * Id of the selected tab: an activity id, a device id or "custom". Null makes the room's own
	 * activity count as selected, and it is set to "" when no room is available.
	 */
	private String activityId;
	private View.OnClickListener clickListener;
	/**
	 * Item type codes are 0 for an activity, 1 for a device, 2 for the custom remote and 3 for the
	 * trailing add-device tab.
	 */
	private List<TabItem> items;
	private RecyclerView recyclerView;

	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
		return newTabViewHolder(parent, viewTypes);
	}

	@Override
	public void onBindViewHolder(TabViewHolder holder, int position) {
		bindTab(holder, position);
	}

	/**
	 * Leaves context and recyclerView unset and the list empty; tabs appear only after
	 * selectActivity() rebuilds them.
	 */
	public TabAdapter() {
		items = new ArrayList<>();
	}

	public TabAdapter(Context context, String activityId, View.OnClickListener listener, RecyclerView recyclerView) {
		this.context = context;
		this.clickListener = listener;
		this.activityId = activityId;
		this.recyclerView = recyclerView;
		items = new ArrayList<>();

		// rebuild tabs
		rebuildTabs();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public TabViewHolder newTabViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.control_item_layout, parent, false);
		// Every row shares the one click listener, and viewType is ignored, so all rows use the
		// same layout.
		v.setOnClickListener(clickListener);
		return new TabViewHolder(this, v);
	}

	public void bindTab(TabViewHolder viewHolder, int position) {
		// The type-3 tab shows its add button and hides its text; INVISIBLE keeps the space of
		// both views in the layout.
		boolean addTab = items.get(position).type == 3;
		viewHolder.text.setVisibility(addTab ? View.INVISIBLE : View.VISIBLE);
		viewHolder.addDeviceButton.setVisibility(addTab ? View.VISIBLE : View.INVISIBLE);

		if(!addTab) {
			boolean activeTab = false;
			if(isActivityTab(position)) {
				ActivityControl activityControl = (ActivityControl) items.get(position).item;
				// With no activityId, the tab of roomControl's activity is active; otherwise the
				// active tab is the one whose id equals activityId.
				if((activityId == null && roomControl != null && activityControl.getData().getId().equals(roomControl.getData().getId())) || (activityId != null && activityControl.getData().getId().equals(activityId))) {
					activeTab = true;
				}
			} else if(isCustomTab(position)) {
				activeTab = activityId != null && activityId.equals("custom");
			} else if(isDeviceTab(position)) {
				if(activityId != null && ((Device2) items.get(position).item).getDeviceId().equals(activityId)) {
					activeTab = true;
				}
			}
			if(activeTab) {
				// Binding an active tab scrolls the list to it, so the selection stays in view
				// after notifyDataSetChanged().
				this.recyclerView.smoothScrollToPosition(position);
			}
			if(items.get(position).name == null){
				// A tab with no name shows the live TV command string.
				viewHolder.text.setText(StringIds.command_livetv);
			}else{
				// A name containing the given word, in any case, is shown with the fixed
				// replacement label instead.
				viewHolder.text.setText(items.get(position).name.toLowerCase().contains("comcast") ? "Xfinity" : items.get(position).name);
			}
			viewHolder.bottomBorderView.setVisibility(activeTab ? View.VISIBLE : View.GONE);
		}else{
			viewHolder.bottomBorderView.setVisibility(View.GONE);
			// Only the add-device tab sets a background colour here.
			viewHolder.tabContainer.setBackgroundColor(Settings2.get(AppSettings.APP_CONTEXT).getResources()
				.getColor(Color2.remote_text_white));
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The add-device tab keeps its own view type, so its holder is only rebound to add-device tabs.
		return isSpacerTab(position) ? 1 : 0;
	}

	public boolean isActivityTab(int position) {
		// Bounds are checked first, so any position, negative or past the end, gives false instead
		// of throwing.
		return items != null && position < items.size() && position >= 0 && items.get(position).type == 0 && items.get(position).item instanceof ActivityControl;
	}

	public boolean isCustomTab(int position) {
		return items != null && position < items.size() && position >= 0 && items.get(position).type == 2 && items.get(position).item == null;
	}

	public boolean isDeviceTab(int position) {
		return items != null && position < items.size() && position >= 0 && items.get(position).type == 1 && items.get(position).item instanceof Device2;
	}

	public boolean isSpacerTab(int position){
		return items != null && position < items.size() && position >= 0 && items.get(position).type == 3;
	}

	public ActivityControl getActivityAt(int position) {
		// Unlike isActivityTab, this checks only the type code and a non-null item before casting.
		return items != null && position < items.size() && position >= 0 && items.get(position).item != null && items.get(position).type == 0 ? (ActivityControl) items.get(position).item : null;
	}

	public Device2 getDeviceAt(int position) {
		return items != null && position < items.size() && position >= 0 && items.get(position).item != null && items.get(position).type == 1 ? (Device2) items.get(position).item : null;
	}

	public Device2 findDevice(String deviceId) {
		// A null or empty id returns null without scanning; otherwise the first matching device
		// tab wins.
		if(items != null && !TextUtils.isEmpty(deviceId)) {
			for(int i = 0; i < items.size(); i++) {
				if(isDeviceTab(i) && ((Device2) items.get(i).item).getDeviceId().equals(deviceId)) {
					return (Device2) items.get(i).item;
				}
			}
		}
		return null;
	}
	
	public boolean isActiveDevice(Device2 device) {
		if(device != null) {
			return device.getCategory() == 1 || device.getCategory() == 2;
		}
		return false;
	}
	
	/**
	 * Finds the tab matching activityId: a device by getDeviceId(), or an activity through its device
	 * 1. It is true only for category 1 or 2, so a null or unmatched activityId gives false.
	 */
	public boolean hasActiveSelection() {
		Device2 device = null;
		
		for(int i = 0; i < items.size(); i++) {
			if (isDeviceTab(i)) {
				if (((Device2) items.get(i).item).getDeviceId().equals(activityId)) {
					device = ((Device2) items.get(i).item);
					break;
				}
			} else if (isActivityTab(i) && ((ActivityControl) items.
					get(i).item).getData().getId().equals(activityId)) {
				
				// getDevice(1) may be null, which isActiveDevice() turns into false.
				device = ((ActivityControl) items.get(i).item).getDevice(1);
				break;
			}
		}
		
		return isActiveDevice(device);
	}

	public boolean containsTab(String id) {
		// A null or empty id is never contained, and the custom tab matches only the literal
		// "custom".
		if(items != null && !TextUtils.isEmpty(id)) {
			for(int i = 0; i < items.size(); i++) {
				if(isDeviceTab(i)) {
					if(((Device2) items.get(i).item).getDeviceId().equals(id)) {
						return true;
					}
				} else if(isActivityTab(i)) {
					if(((ActivityControl) items.get(i).item).getData().getId().equals(id)) {
						return true;
					}
				} else if(isCustomTab(i)) {
					if("custom".equals(id)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void selectActivity(String id) {

		// rebuild tabs
		rebuildTabs();
		RoomControl room = ControlManager.instance.getCurrentRoom();

		// An id with no tab falls back to the room's current activity, or to "" when there is no
		// room or no activities. For example, the id of a removed device becomes the current
		// activity's id.
		if(!this.containsTab(id)) {

			if(room != null && room.getActivities() != null) {
				ActivityControl activity = room.getCurrentActivity();
				id = activity.getData().getId();
			} else {
				id = "";
			}
		}
		this.activityId = id;
		notifyDataSetChanged();
	}

	private void rebuildTabs() {
		RoomControl room = ControlManager.instance.getCurrentRoom();

		// Without a room or its activities, items is left as it was and only roomControl is
		// refreshed.
		if(room != null && room.getActivities() != null) {
			List<ActivityControl> activities = new ArrayList<>(Arrays.asList(room.getActivities()));
			items.clear();

			// Restricted when the country is known but the current room has no content library.
			boolean dvrIsRestricted = CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null;
			// True when the country is restricted or the current room has no content library.
			boolean tivoIsRestricted = !(!CountryUtils.isRestrictedCountry() && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null);
			int deviceNumber = 0;
			String suffix = "";
			boolean hasTivoMini = false;
			boolean hasLiveTvOnly = false;

			// devices pane tabs
			for(ActivityControl activity : activities) {

				// Activities whose getDevice(1) is null get no tab.
				if(activity != null && activity.getDevice(1) != null) {

					int type = activity.getDevice(1).getData().getDeviceType();

					Logger2.debug(TAG, "iDeviceType=" + type);

					// Types 5 and 23 get an activity tab only when dvrIsRestricted is set;
					// otherwise the device loop below adds them.
					if (!dvrIsRestricted && (5 == type || 23 == type)) {
						continue;
					}
					// The two flags set here only decide which category 1 and 10 devices get tabs
					// in the device loop.
					if (tivoIsRestricted && (1 == type || 10 == type) && DeviceUtils.isSpecialDevice(activity)) {
						hasTivoMini = true;
					}
					if (dvrIsRestricted && Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && (1 == type || 10 == type) && DeviceUtils.isSpecialDevice(activity)) {
						hasLiveTvOnly = true;
					}
					// An activity gets a plain tab unless the country checks fail and it is hybrid
					// or dual; those get the combined label from the add below instead.
					if ((!CountryUtils.isRestrictedCountry() && (!dvrIsRestricted || !Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)))
							|| (!DeviceUtils.isHybridDevice(activity) && !DeviceUtils.isDualDevice(activity))) {
						if(type == 18){
							// Type-18 tabs are numbered from the second one on: the suffix stays
							// "" for the first, then becomes "1", "2" and so on.
							suffix = deviceNumber > 0 ? String.valueOf(deviceNumber) : suffix;
							++deviceNumber;
						}
						// The label is the type-18 short name plus the suffix, the device title
						// for type 6, or otherwise the activity name.
						items.add(new TabItem(type == 18
								? Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType18_short) + suffix
								: 6 == type ? activity.getDevice(1).getData().getTitle() : activity.getName(),
								activity, 0, DeviceUtils.getTabPriority(0, activity)));
						continue;
					}

					// Combined label: the dual-device name or the type-1 name, followed by the
					// short type-2 name.
					items.add(new TabItem(Settings2.get(AppSettings.APP_CONTEXT).getString(DeviceUtils.isDualDevice(activity) ? StringIds.DeviceType10 : StringIds.DeviceType1)+" + "+Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType2_short), activity, 0, DeviceUtils.getTabPriority(0, activity)));
				}
			}

			// device pane tabs
			List<Device2> devices = ControlManager.instance.getCurrentRoomDevices();
			if(devices.size() > 0) {
				for(Device2 device : devices) {

					Logger2.debug(TAG, "deviceControl.getType()=" + device.getCategory());

					// Java reads this as (A or B) and C. A is a category other than 1 and 10. B is
					// either flag from the loop above set, together with the first flag or
					// dvrIsRestricted. C is dvrIsRestricted, or a category other than 5 with a
					// type other than 23. For example, a category-1 device with neither flag set
					// is kept, and a category-5 device is kept whenever dvrIsRestricted is off.
					if ((device.getCategory() != 1 && device.getCategory() != 10 || (hasLiveTvOnly || hasTivoMini) && (hasTivoMini || dvrIsRestricted))
							&& (dvrIsRestricted || device.getCategory() != 5 && device.getData().getDeviceType() != 23)) {
						continue;
					}

					items.add(new TabItem(device.getCategory() == 18 ? Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType18_short) : DeviceUtils.getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), device.getCategory()), device, 1, DeviceUtils.getTabPriority(1, device)));
				}
			}

			// add custom remote to tab list
			if(!DeviceUtils.isEmpty(DeviceUtils.getCustomButtonGroups()) || DeviceUtils.hasCustomRemote(ControlManager.instance.getCurrentRoom())) {
				// context must be set here, so a room with a custom remote needs the four-argument
				// constructor.
				items.add(new TabItem(context.getString(StringIds.custom_remote_control), null, 2, DeviceUtils.getTabPriority(2, null)));
			}

			// sort all tiles by rank
			Collections.sort(items, new TabItemRankComparator(this));

			// add spacing element
			items.add(new TabItem("", null, 3, 1000));
		}

		// Refreshed on every rebuild, even one that builds no tabs; bindTab() compares activity
		// tabs against it when activityId is null.
		roomControl = DeviceUtils.getRoomActivity(room);
	}
}
