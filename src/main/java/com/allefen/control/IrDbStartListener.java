/*
 * Receives the result of opening the local IR database from LoadTask. On success it asks
 * IrDatabaseManager to create the database with the app context and passes an IrDbCreateListener
 * for that result; on failure it only logs.
 */
package com.allefen.control;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.live.IrDatabaseManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class IrDbStartListener extends AsyncCallback {
	final LoadTask loadTask;
	
	IrDbStartListener(LoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void complete(boolean success, Object nothing, String message) {
		String msg ="start local ir db:" + success + ". " + message;
		
		Logger2.debug(ControlManager.TAG, msg);
		if(success) {
			IrDatabaseManager db = IrDatabaseManager.getInstance();
			db.createDatabase(Settings2.get(AppSettings.APP_CONTEXT), new IrDbCreateListener(this));
		}
	}
}
