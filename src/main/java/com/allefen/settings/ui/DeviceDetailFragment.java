/*
 * Shows one device's settings as rows built in code: its brand and, where learning is allowed, a
 * learn IR row. onCreateView inflates the container and keeps the inflater. onActivityCreated
 * marks the arguments for refresh and hands them to setArgs. setArgs rebuilds the rows only while
 * content rooms are loaded and the refresh flag is set. A device id that cannot be resolved pops
 * the back stack instead of showing rows.
 */
package com.allefen.settings.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

public class DeviceDetailFragment extends BaseFragment2 {

	private static final String TAG= DeviceDetailFragment.class.getName();
	
	/**
	 * Root of the inflated layout. setArgs clears and refills it, so setArgs needs onCreateView to
	 * have run first.
	 */
	private RelativeLayout container;
	/**
	 * Kept from onCreateView so that setArgs can inflate rows later.
	 */
	private LayoutInflater inflater;
    private LinearLayout deviceLayout;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = (RelativeLayout)inflater.inflate(LayoutResources.device_detail_layout, container, false);
        return this.container;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks the arguments so the next setArgs rebuilds the rows. If rooms are not loaded yet,
		// the flag stays set for a later setArgs call.
		arguments.putString("category", getString(StringIds.edit));
		arguments.putBoolean("refresh", true);
    	if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
	}
	
    @Override
    public void onStop() {
        super.onStop();
        
        // Hides the soft keyboard through the window's decor view token, so it does not stay up
        // after the screen stops.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
    
    @SuppressLint("WrongViewCast")
	@Override
    public void setArgs(Bundle args){
    	super.setArgs(args);
    	if (ContentRoomManager.roomsLoaded.get() && args.getBoolean("refresh", false)) {
    		// Cleared first so that later setArgs calls with the same Bundle do not rebuild the
    		// rows again.
    		args.putBoolean("refresh", false);
    		// Drops any rows from an earlier build before the new vertical list is added.
    		container.removeAllViews();
            deviceLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            deviceLayout.setLayoutParams(params);
            deviceLayout.setOrientation(LinearLayout.VERTICAL);
            container.addView(deviceLayout);
    		String deviceId = args.getString("device");
    		// A missing id or an unknown device gives null, which returns to the back-stack entry
    		// named by TAG.
    		Device2 device = deviceId == null ? null : ControlManager.instance.getDeviceById(deviceId);
    		if(device == null) {
    			FragmentNavigator.popBackStackTo(TAG, getActivity());
    		} else {
                LinearLayout row = (LinearLayout)inflater.inflate(LayoutResources.room_overview_layout, deviceLayout, false);
                // device
                ((TextView)row.findViewById(ViewIds.text)).setText(StringIds.brand);
                ((TextView)row.findViewById(ViewIds.text2)).setText(device.getData().getBrand());
                deviceLayout.addView(row);

                // A 1-pixel, full-width, light-grey divider follows each row.
                View v = new View(getActivity());
                LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(parms1);
                v.setBackgroundColor(Color.rgb(225, 225, 225));
                deviceLayout.addView(v);     

                // The learn row needs a category other than 18 and learning support on the current
                // room's getFruit(), not that of the device's room. With no current room
                // selected, the row is left out.
                if (device.getCategory() != 18 && ControlManager.instance.getCurrentRoom() != null
                        && ControlManager.instance.getCurrentRoom().getFruit().canLearn()) {
                    // learn IR code
                    LinearLayout rowIr = (LinearLayout)inflater.inflate(LayoutResources.device_ir_row, null, false);
                    ((TextView)rowIr.findViewById(ViewIds.text)).setText(StringIds.edit_ir);
                    ((Button)rowIr.findViewById(ViewIds.btn)).setText(StringIds.label_learn);
                    // The learn listener is given the device id it acts on.
                    rowIr.findViewById(ViewIds.btn).setOnClickListener(new LearnIrClickListener(this, deviceId));
                    deviceLayout.addView(rowIr);
                    
                    v = new View(getActivity());
                    LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    v.setLayoutParams(parms2);
                    v.setBackgroundColor(Color.rgb(225, 225, 225));
                    deviceLayout.addView(v);     
                }
                
    		}
    	}
    }
}
