/*
 * Drives the Roku setup screen, a ViewFlipper with three pages: searching (0), the found-devices
 * list (1), and not found (2), which offers manual IP entry and an IR option. onCreateView sets
 * the views, which onActivityCreated needs when it reads the arguments and the Wi-Fi SSID and
 * either starts the background lookup or shows the not-found page. Helper runnables and listeners
 * in this package call back into showFoundDevices, showNotFound and addDeviceToRoom through
 * package-private fields. addDeviceToRoom builds the room's activity and then finishes the
 * activity, opens the control pad, or shows a success dialog.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.settings.ui.RoomOverviewFragment;
import com.allefen.social.SocialAccounts;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.control.IrCodesetManager;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.InputValidator;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class RokuSetupFragment extends BaseFragment2 implements View.OnClickListener {
	/**
	 * Tag used when this fragment and its helpers post or submit tasks.
	 */
	static final String logTag = RokuSetupFragment.class.getName();
	private ViewFlipper flipper;
	/**
	 * Wi-Fi name from loadWifiSsid. Null means no connected Wi-Fi was found, which sends
	 * onActivityCreated to the not-found page.
	 */
	private String ssid = null;
	/**
	 * Holds only the invalid-IP error dialog, so that onStop can dismiss it.
	 */
	private AlertDialog alertDialog = null; 
	/**
	 * Class name that getFragmentTag returns once setupDone is true. It defaults to
	 * RoomOverviewFragment.
	 */
	private String backToClazz; 
	private boolean setupDone = false; 
	private int deviceType;
	/**
	 * Read by RokuDiscoveryCallback when it builds the found devices.
	 */
	String brandName;
	private int brandId;
	LayoutInflater inflater;
	/**
	 * Index into the found-devices array, read by AddSelectedDeviceListener. It starts at -1.
	 */
	int selectedIndex = -1;
	private TextView rokuLabel;
	/**
	 * Replaced on every refresh.
	 */
	public ViewState actionBar;
	/**
	 * Set in onCreateView and updated by ProgressCountdownTimer.
	 */
	ProgressBar progressBar;
			
	/**
	 * Needs flipper from onCreateView and the arguments bundle from the base class. device_type
	 * falls back to -1 when absent.
	 */
	@Override
	public void onActivityCreated(Bundle sSavedInstanceState) {
		super.onActivityCreated(sSavedInstanceState);		
		brandName = arguments.getString("brandName");
		brandId = arguments.getInt("brandId");
		deviceType = arguments.getInt("device_type", -1);

		// Must run before the ssid check below, which chooses between searching and the not-found
		// page.
		loadWifiSsid();		
		
		backToClazz = arguments.containsKey("back_to_clazz") ? arguments.getString("back_to_clazz") : RoomOverviewFragment.class.getName();
		
		if (ssid != null) {
			rokuLabel = (TextView)flipper.findViewById(ViewIds.roku_setup_label);
			// looking_roku is a format string with one slot, filled with the SSID.
			rokuLabel.setText(String.format(getString(StringIds.looking_roku), ssid));
			
			lookupRoku();
		} else {
			showNotFound();
		}
	}

	/**
	 * load wifi ssid
	 */
	private void loadWifiSsid() {
		// Assigns ssid only when Wi-Fi is connected and has connection info. Otherwise the
		// previous value stays, including on a retry.
		ConnectivityManager connManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connManager) {
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			if (null != mWifi && mWifi.isConnected()) {
				WifiManager wm = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
				WifiInfo currentWifi = wm.getConnectionInfo();
				if (null != currentWifi) {
					ssid = currentWifi.getSSID();
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		/*
		 * inflate
		 */
		View v = inflater.inflate(LayoutResources.init_roku_screen,null);
		
		// flipper and progressBar must be set here, because onActivityCreated and the lookup timer
		// use them later.
		flipper = (ViewFlipper)v.findViewById(ViewIds.flipper);
		progressBar = (ProgressBar)flipper.findViewById(ViewIds.roku_progress);
		
		// Kept in a package-private field so other classes in this package can reach it.
		this.inflater = inflater;

		return v;
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	/**
	 * Once addDeviceToRoom has set setupDone, returns backToClazz in place of the base tag.
	 */
	@Override
	public String getFragmentTag() {
		if (setupDone && backToClazz != null)
			return backToClazz;
		else
			return super.getFragmentTag();
	}
	
	/**
	 * Runs RokuLookupRunnable as a background task. Results come back to the main thread through
	 * RokuDiscoveryCallback.
	 */
	private void lookupRoku() {
		ThreadManager.submitTask(logTag, "lookuproku", new RokuLookupRunnable(this));
	}
	
	/**
	 * Only the retry item does anything, yet every item is reported as handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_retry) {
			/*
			 * load wifi again
			 */
			loadWifiSsid();
			
			// Treats an empty SSID like a null one, whereas onActivityCreated checks only for
			// null.
			if (!TextUtils.isEmpty(ssid)) {
				/*
				 * hide keyboard
				 */
				InputMethodManager inputManager = (InputMethodManager) 
						getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard that the IP field on the not-found page may have left open.
				inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
				
				// Switches to the searching page before refresh, so refresh drops the retry menu
				// item.
				flipper.setDisplayedChild(0);
				rokuLabel = (TextView)flipper.findViewById(ViewIds.roku_setup_label);
				
				refresh();
				
				rokuLabel.setText(String.format(getString(StringIds.looking_roku), ssid));
				
				lookupRoku();
			} else {
				showNotFound();								
			}
		}
		
		return true;
	}

	/**
	 * Called from onActivityCreated, from retry, and from the discovery failure runnables. It
	 * shows page 2 and routes its buttons to onClick.
	 */
	final void showNotFound() {
		((TextView)flipper.findViewById(ViewIds.not_found_roku_label)).setText(
				ssid == null ? DeviceUtils.getLocalizedString(getActivity(), StringIds.title_wifi_unavailable) : String.format(getString(StringIds.not_found_roku), ssid));
		
		// Must come before refresh, because refresh adds the retry item only while page 2 is
		// displayed.
		flipper.setDisplayedChild(2);
		
		refresh();
		
		flipper.findViewById(ViewIds.add_btn).setOnClickListener(this);
		// When the arguments disable IR setup, the IR button is made both unclickable and
		// disabled.
		if (DeviceUtils.isIrSetupEnabled(arguments))
			flipper.findViewById(ViewIds.setup_ir_btn).setOnClickListener(this);
		else {
			flipper.findViewById(ViewIds.setup_ir_btn).setClickable(false);
			flipper.findViewById(ViewIds.setup_ir_btn).setEnabled(false);
		}
	}
	
	/**
	 * Shows page 1 with the sorted devices. The add button starts disabled, and the item click
	 * listener receives that button, the list and the devices.
	 */
	void showFoundDevices(Device2[] devices) {
		flipper.setDisplayedChild(1);
		
		((TextView)flipper.findViewById(ViewIds.found_roku_label)).setText(String.format(getString(StringIds.found_roku), ssid));
		
		Button addButton = (Button)flipper.findViewById(ViewIds.add_device_btn);
		addButton.setText(getString(StringIds.add).toUpperCase());
		addButton.setEnabled(false);
		addButton.setOnClickListener(new AddSelectedDeviceListener(this, devices));
		
		ListView list = (ListView) flipper.findViewById(ViewIds.roku_list);
		list.setOnItemClickListener(new RokuDeviceItemClickListener(this, devices, addButton, list));
		list.setAdapter(new RokuDeviceListAdapter(this, devices));
	}

	/**
	 * Used for both discovered and manually entered Roku devices.
	 */
	void addDeviceToRoom(final Device2 rokuDevice) {
		final RoomControl room;
		// Returning to DeviceTypeSelectionFragment, "room" holds a Parcelable room. Otherwise it
		// holds an ID that ControlManager looks up. Without it, the current room is used.
		if (arguments.getString("back_to_clazz", "").equals(DeviceTypeSelectionFragment.class.getName())) {
			if (arguments.containsKey("room"))
				room = arguments.getParcelable("room");
			else	
				room = ControlManager.instance.getCurrentRoom();
		} else	
			room = arguments.containsKey("room") ? ControlManager.instance.getRoomById(arguments.getString("room")) : ControlManager.instance.getCurrentRoom();
		
		// A null room skips all device wiring, but the navigation below still runs.
		if (room != null) {
			if (!arguments.getBoolean("fromProntoWelcome", false)) {
				DeviceUtils.updateRoom(getActivity(), room);
			}
	        final ControlManager cm = ControlManager.instance;
	        Device2 otherDevice = null;
	        Device2 hubDevice = null;
	    	// Types 5, 13 and 23 go to hubDevice, and types 1 and 10 go to otherDevice. When
	    	// several devices match, the last one in the list wins.
	    	for (Device2 device : ControlManager.getRoomDevices(room)) {
				if (device.getData().getDeviceType() == 5 || device.getData().getDeviceType() == 13 || device.getData().getDeviceType() == 23)
					hubDevice = device;
				else if (device.getData().getDeviceType() == 1 || device.getData().getDeviceType() == 10)
					otherDevice = device;
	    	}

	    	// The Roku is added with {1}. With a hub, the hub gets {0} and any other device gets
	    	// null. Without a hub, the other device gets {0}.
	    	ActivityControl action = DeviceUtils.getActivityFor(room, DeviceUtils.getDeviceTypeName(getActivity(), deviceType));
            action.addDevice(rokuDevice, null, new Integer[]{1});
            
            if (hubDevice != null) {
                action.addDevice(hubDevice, null, new Integer[]{0});
                if (otherDevice != null)
                	action.addDevice(otherDevice, null, null);
            } else if (otherDevice != null)
            	action.addDevice(otherDevice, null, new Integer[]{0});

            RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
            
            // Starts the activity only when the target room is the current room and either the
            // country is restricted or deviceType is none of 1, 10, 5 and 23. For example,
            // deviceType 1 outside a restricted country does not start it.
            if (currentRoom != null && room.getRoomData().getId().equals(currentRoom.getRoomData().getId())) {
            	if (CountryUtils.isRestrictedCountry() || (deviceType != 1 && deviceType != 10 
            			&& deviceType != 5 && deviceType != 23)) {
                   	ThreadManager.postNonUi(RokuSetupFragment.class.getName(), "start activity " + action.getActivityData().getName(), new ApplyRoomRunnable(this, currentRoom, action));
                }
            }
            
            // When SocialAccounts reports a login, the new device is also passed to
            // SocialAccountSetup along with the providername argument.
            if (SocialAccounts.isSamsungLoggedIn(getActivity().getApplicationContext())) {
                SocialAccountSetup setup = new SocialAccountSetup(getActivity());
                setup.importDeviceAccount(room, arguments.getString("providername", null), action,rokuDevice);
            }		
		}
		
		// This local shadows the backToClazz field and reads parentClazz, not back_to_clazz.
		String backToClazz = arguments.getString("parentClazz");
		// With no parentClazz or with DeviceSetupActivity, this screen stays open: setupDone
		// changes getFragmentTag, then either the control pad opens in a cleared task or a
		// non-cancelable success dialog appears. Any other parent just finishes the activity.
		if (backToClazz == null || backToClazz.equals(DeviceSetupActivity.class.getName())) {
			setupDone = true;
			if (arguments.getBoolean("jit_guide_setup_flow",false)) {
				Intent controlpad = new Intent(getActivity(), ControlPadActivity.class);
				controlpad.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(controlpad);
			} else {
				AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(StringIds.label_success).setMessage(getString(StringIds.label_device_setup_success, "Roku")).
					setPositiveButton(StringIds.okay, new SetupDoneClickListener(this)).setCancelable(false).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} 
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Builds the action bar state. The retry item appears only while page 2 is displayed, so this
	 * runs in onResume and after each page switch.
	 */
	@Override
	public void refresh() {
		List<Integer> menuItemIds = null;
		
		
		if(flipper != null && flipper.getDisplayedChild() == 2){
			menuItemIds = new ArrayList<Integer>();
			menuItemIds.add(ViewIds.menu_retry);
		}
		
		actionBar = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.add_roku_title), menuItemIds);
		navigate(actionBar);
	}
	
	/**
	 * Fetches IR codesets for brandId and deviceType in the country saved in settings. The IR
	 * device built in onClick goes to RokuIrCodesetCallback.
	 */
	private void loadIrCodesets(final Device2 device) {
		IrCodesetManager.fetchCodesetsByBrand(brandId,
				deviceType,
				Settings2.get(AppSettings.COUNTRY_ISO_CODE),
				new RokuIrCodesetCallback(this, device));
	}
	
	/**
	 * Handles the two buttons on the not-found page.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.add_btn) {
			String ipString = ((EditText)flipper.findViewById(ViewIds.add_roku_ip)).getText().toString();
			// A valid address creates a Roku on port 8060 with no bundle or friendly name and adds
			// it right away. An invalid one shows an error dialog, kept in alertDialog.
			if (InputValidator.isValidIpAddress(ipString)) {
				Device2 roku = Device2.create(1, 6, brandName, true, ipString, 8060, null, "Roku", "");
				addDeviceToRoom(roku);
			} else {
				alertDialog = new AlertDialog.Builder(getActivity()).setTitle(StringIds.error).
									setMessage(DeviceUtils.getLocalizedString(getActivity(), StringIds.error_ip_enter)).
									setNegativeButton(StringIds.ok, null).create();
			    DialogUtils.showDialog(alertDialog);
			}
		} else if (id == ViewIds.setup_ir_btn){
			// The IR device has no IP and port -1, and it uses the fragment's deviceType in place
			// of the 6 used for network Rokus.
			Device2 ir_device = Device2.create(0,deviceType,brandName,true,null,-1,null,"Roku",null);
			loadIrCodesets(ir_device);
			
		}
	}

	/**
	 * Hides the keyboard and closes a showing IP error dialog, so neither outlives the screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
        
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		
		if (alertDialog != null && alertDialog.isShowing())
			DialogUtils.dismissDialog(alertDialog);
	}
	
}
