/*
 * Lists Wi-Fi networks stored as type 0 locations in LocationProvider and lets them be added or
 * removed. onActivityCreated reads the current Wi-Fi connection, switches between the list and the
 * no-network view, starts the spinner and starts a CursorLoader. When the cursor arrives,
 * populateLocations turns each row into an AutoListItem, appends the connected network if no
 * stored row has its SSID, and refills the adapter on the main thread. updateProvider inserts or
 * deletes a location row, and broadcasts a keyguard intent when the change concerns the connected
 * network while the lockscreen is enabled.
 */
package com.allefen.settings.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.provider.LocationProvider;
import com.allefen.ui.AnimIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class AutoLocationListFragment extends BaseFragment2 implements LoaderManager.LoaderCallbacks<Cursor> {

	private ListView locationList;
	private TextView titleText;
	LayoutInflater inflater;
	AutoListAdapter adapter;
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	private RelativeLayout noNetLayout;
	private View spinner;
	/**
	 * Working list shared between the loader callbacks and the posted adapter refill; it is set to
	 * null when the loader is reset.
	 */
	List<AutoListItem> locations;
	private boolean connected = false;
	/**
	 * Snapshot of WidgetSettings.isLockscreenEnabled() taken when the activity is created; it is
	 * used as the checked state of an unstored connected network.
	 */
	boolean locationEnabled = false;
	/**
	 * Name and BSSID of the connected Wi-Fi, null when not connected; the name is compared with
	 * stored wifi_name values.
	 */
	String currentSsid = null, currentBssid = null;


	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		populateLocations(loader, cursor);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new AutoListAdapter(this, getActivity());
		locationList.setAdapter(adapter);
		locationEnabled = WidgetSettings.isLockscreenEnabled();
		titleText.setText(DeviceUtils.getLocalizedString(getActivity(), StringIds.choose_wifi));
		locations = new ArrayList<AutoListItem>();
		ConnectivityManager connManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiInfo = null;

		// If the connectivity service or its Wi-Fi info is missing, neither the list nor the
		// no-network view changes visibility.
		if(connManager != null) {
			NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				connected = info.isConnectedOrConnecting();
				if(connected) {
					noNetLayout.setVisibility(View.GONE);
					locationList.setVisibility(View.VISIBLE);

					wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
					wifiInfo = wifiManager.getConnectionInfo();

					if(wifiInfo != null) {
						// Android returns the SSID wrapped in double quotes for UTF-8 names, so
						// the quotes are stripped before it is matched against stored wifi_name
						// values.
						currentSsid = wifiInfo.getSSID().replace("\"", "");
						currentBssid = wifiInfo.getBSSID();
					}
				}
				else {
					noNetLayout.setVisibility(View.VISIBLE);
					locationList.setVisibility(View.GONE);
				}
			}
		}

		Animation cycle = AnimationUtils.loadAnimation(getActivity(), AnimIds.splash_spinner_rotate);
		// One rotation is stretched to ten seconds; the posted refill in populateLocations stops
		// it.
		cycle.setDuration(10000);
		spinner.startAnimation(cycle);

		// Uses loader id 0 with no arguments; the callbacks below create the cursor, deliver it
		// and reset it.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(LayoutResources.autolocklist, container, false);
		titleText = ((TextView)v.findViewById(ViewIds.label_lockscreen));
		((TextView)v.findViewById(ViewIds.label_lockscreen)).setText(DeviceUtils.getLocalizedString(getActivity(), StringIds.choose_wifi));
		((TextView)v.findViewById(ViewIds.label_wifi_unavailable)).setText(DeviceUtils.getLocalizedString(getActivity(), StringIds.title_wifi_unavailable));
		locationList = (ListView) v.findViewById(ViewIds.loc_list);
		spinner = v.findViewById(ViewIds.circle_location);
		noNetLayout = (RelativeLayout) v.findViewById(ViewIds.no_net);
    // An empty listener makes the root clickable, so taps on it are consumed by this fragment's
    // view.
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
		this.inflater = inflater;
		return v;
	}

	public void populateLocations(Loader<Cursor> loader, Cursor cursor) {

		// Guarded because onLoaderReset sets the list to null.
		if(locations != null)
			locations.clear();

		boolean found = false;

		if(cursor != null && cursor.getCount() > 0) {

			// Rewinds so that iteration starts at the first row, whatever position an earlier pass
			// left the cursor at.
			cursor.moveToPosition(-1);
			while(cursor.moveToNext()) {

				String ssid = cursor.getString(3);
				// Columns are read in the projection order of onCreateLoader: _id, type, name,
				// wifi_name, wifi_bssid; each stored row is passed true.
				AutoListItem item = new AutoListItem(this, cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), true);
				// Only the SSID is compared, so a stored entry with the same name but a different
				// BSSID still counts as found.
				if(currentSsid != null && ssid.equals(currentSsid) && !found)
					found = true;

				locations.add(item);

			}
		}

		// the connected network is not stored yet, so list it as well
		if(currentSsid != null && currentBssid != null && !found) {

			// The unstored network gets id -1, type 0, and its SSID as both the name and the
			// network name.
			AutoListItem item = new AutoListItem(this, -1, 0, currentSsid, currentSsid, currentBssid, locationEnabled);
			locations.add(item);

			// When the lockscreen was enabled at setup and still is, the connected network is
			// written to the provider right away.
			if(locationEnabled && WidgetSettings.isLockscreenEnabled())
				updateProvider(locationEnabled, item, getActivity());
		}

		// The adapter is cleared and refilled in one posted task tagged with this class name, and
		// the spinner stops there.
		ThreadManager.postMain(AutoLocationListFragment.class.getName(), "load finished", new Runnable() {

			@Override
			public void run() {
				spinner.clearAnimation();

				if(adapter != null) {
					adapter.clear();
					adapter.addAll(locations);
					adapter.notifyDataSetChanged();
				}

			}
		});
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// The list is dropped and the adapter emptied on the main thread, so nothing built from
		// the old cursor stays on screen.
		locations = null;

		ThreadManager.postMain(AutoLocationListFragment.class.getName(), "reset location data", new Runnable() {

			@Override
			public void run() {

				if(adapter != null)
					adapter.clear();
			}
		});

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Loads only rows with type 0, in the provider's default order, with the five columns that
		// populateLocations reads by index.
		return new CursorLoader(getActivity(), LocationProvider.URI_LOCATION, new String[] {"_id", "type", "name",
										"wifi_name", "wifi_bssid"}, "type = 0", null, null);
	}

	@Override
	public void refresh() {
		if(pendingRequest == null)
			pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.auto_display_title), null);

		navigate(pendingRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-applies the action bar state through refresh.
		refresh();
	}


	/**
	 * True inserts the item as a type 0 row with its network name, BSSID, current time, display
	 * name and checked state; false deletes a row.
	 */
	final void updateProvider(boolean value, AutoListItem item, Context context) {

		if(value) {

			ContentValues values = new ContentValues();

			values.put("wifi_name", item.getNetworkId());
			values.put("wifi_bssid", item.getBssid());
			values.put("type", 0);
			values.put("timestamp", System.currentTimeMillis());
			values.put("name", item.getName());
			values.put("is_enabled", item.isChecked());

			context.getContentResolver().insert(LocationProvider.URI_LOCATION, values);

			// The added broadcast goes out only when the item is the connected network and the
			// lockscreen is enabled.
			if(item.getNetworkId().equals(currentSsid) && WidgetSettings.isLockscreenEnabled())
				getActivity().sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_ADDED"));


		}
		else {

			// The row to delete is addressed by appending the item's type to the locations URI;
			// the removed broadcast also needs at least one row to have been deleted.
			int res = context.getContentResolver().delete(Uri.parse("content://com.allefen.provider.MyLocation/locations/" + item.getType()), null, null);

			if(res > 0 && item.getNetworkId().equals(currentSsid) && WidgetSettings.isLockscreenEnabled()) {

				getActivity().sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_REMOVED"));
			}
		}
	}

}
