/*
 * Completion callback for the brand load. It hides the activity's progress indicator, then either
 * resets the brand list and the searcher's view types, or adds the returned brands to the searcher
 * as popular brands and sends an analytics event. Both outcomes end by calling fetchBrands.
 */
package com.allefen.settings.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.Brand;
import com.allefen.main.MainRemoteActivity;
import com.allefen.util.Logger2;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

class BrandsLoadTask extends AsyncCallback<List<Brand>> {
	final DeviceSetupFragment fragment;
	
	BrandsLoadTask(final DeviceSetupFragment fragment, final int tag) {
		super(tag);
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
        if (fragment.getActivity() != null)
            ((MainRemoteActivity) fragment.getActivity()).setProgressVisible(false);

        // Brands are cleared when the call failed or returned no result. Every other outcome
        // goes to setBrands.
        if (!success || result == null) {
        	Logger2.error(DeviceSetupFragment.TAG, "unable to get brands by provider");
            fragment.brands = new ArrayList<Brand>();
            fragment.brandSearcher.clearViewTypes();
        } else {
            fragment.brandSearcher.addPopularBrands(result);

            // The room id sent to analytics is the room's position, or 1 when the fragment has no
            // room.
            int position = fragment.room == null ? 1 : fragment.room.getRoomData().getPosition();
            new AnalyticsEvent().setEventId(151).setContextId(112).setRoomId(String.valueOf(position)).setDeviceType(2).send();
        }

        fragment.fetchBrands();
	}
}
