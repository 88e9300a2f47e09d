/*
 * Looks up the codeset for a device type and brand in the shared IR database when run, or reports
 * failure to the callback when no database is set.
 */
package com.allefen.live;

import com.allefen.util.AsyncCallback;

class CodesetBrandsTask implements Runnable {

	final int deviceTypeId;
	final int brandId;
	final AsyncCallback callback;
	
	CodesetBrandsTask(int deviceTypeId, int brandId, AsyncCallback callback) {
		this.deviceTypeId = deviceTypeId;
		this.brandId = brandId;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// The lookup takes the brand id first, then the device type id.
		if (IrDatabaseManager.database != null)
			IrDatabaseManager.database.getCodesetForBrands(brandId, deviceTypeId, callback);
        else if (callback != null)
            callback.complete(false, null, "ir db is null");
	}}
