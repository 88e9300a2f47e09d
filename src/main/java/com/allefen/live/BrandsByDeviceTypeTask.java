/*
 * Looks up brands for one device type in the shared IR database when run; with no database it
 * reports failure to the callback, if one was given.
 */
package com.allefen.live;

import com.allefen.util.AsyncCallback;

class BrandsByDeviceTypeTask implements Runnable {

	final int deviceType;
	final AsyncCallback callback;
	
	BrandsByDeviceTypeTask(int deviceType, AsyncCallback callback) {
		this.deviceType = deviceType;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (IrDatabaseManager.database != null)
			IrDatabaseManager.database.getBrandsByDeviceType(deviceType, callback);
        else if (callback != null)
            callback.complete(false, null, "ir db is null");
	}}
