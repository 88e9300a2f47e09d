package com.allefen.control;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.data.DataManager;
import com.allefen.live.IrDatabaseManager;
import com.allefen.util.Logger2;

/**
 * Runs on the database thread. The IR database is opened in both cases. Caches load through Loader
 * only when initialize reports no reset; otherwise "app_reset" is broadcast instead.
 */
final class LoadTask implements Runnable {
	@Override
	public void run() {
	DataManager dataManager = DataManager.getInstance();
	
	//Delete the existing user data
	boolean isDbReset =  dataManager.initialize(Settings2.get(AppSettings.APP_CONTEXT));
	
	IrDatabaseManager irDB = IrDatabaseManager.getInstance();
	irDB.openDatabase(Settings2.get(AppSettings.APP_CONTEXT),new IrDbStartListener(this));
	
	
	//Send app reset broadcast message
	if(isDbReset) {
		Logger2.debug(ControlManager.TAG, " xxx sending app_reset intent ...");
		Intent intent = new Intent("app_reset");
		LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).
		sendBroadcast(intent);
	}else {
		Loader.load();
	}

	}
}
