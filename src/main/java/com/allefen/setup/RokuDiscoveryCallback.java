/*
 * Receives the SSDP search result and turns each response into a Device2 on port 8060, tagged with
 * the fragment's brand name. It then posts one main-thread runnable: SortDevicesRunnable for a
 * non-empty list, RokuNotFoundRunnable for an empty one, or ShowNotFoundOnFailRunnable when the
 * search failed or gave no result.
 */
package com.allefen.setup;

import com.allefen.control.Device2;
import com.allefen.control.ssdp.SsdpResponse;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

class RokuDiscoveryCallback extends AsyncCallback {
    final RokuLookupRunnable lookupRunnable;

    RokuDiscoveryCallback(RokuLookupRunnable lookupRunnable) {
        super();
        this.lookupRunnable = lookupRunnable;
    }

    public void run() {
        // A failed search and a null result both take the final else branch. An empty list is
        // handled separately below.
        if (success && result != null) {
            @SuppressWarnings("unchecked")
			List<SsdpResponse> modelNames = (ArrayList<SsdpResponse>) result;
			if (modelNames != null && modelNames.size() > 0) {
				Device2[] devices = new Device2[modelNames.size()];
				// Each device keeps the response's IP, its bundle form and its friendly name. Port
				// 8060 is the same fixed port that onClick uses for a manually entered address.
				for (int i = 0; i < modelNames.size(); i++)
					devices[i] = Device2.create(1, 6, lookupRunnable.fragment.brandName, true, modelNames.get(i).getIp(), 8060, modelNames.get(i).toBundle(), "Roku", "", modelNames.get(i).getFriendlyName());
				// Sorting and display are left to the main thread, where SortDevicesRunnable first
				// checks that the activity is still alive.
				ThreadManager.postMain(RokuSetupFragment.logTag, "getRokuLocations", new SortDevicesRunnable(this, devices));
			} else {
				ThreadManager.postMain(RokuSetupFragment.logTag, "fail to get roku", new RokuNotFoundRunnable(this));
	        }
        } else
            ThreadManager.postMain(RokuSetupFragment.logTag, "fail to get roku", new ShowNotFoundOnFailRunnable(this));
    }
}
