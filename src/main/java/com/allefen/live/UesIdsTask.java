/*
 * Looks up the UesIds for one codeset in the shared IR database when run, or reports failure to
 * the callback, if given, when no database is set.
 */
package com.allefen.live;

import com.allefen.util.AsyncCallback;

class UesIdsTask implements Runnable {

	final int codesetId;
	final AsyncCallback callback;
	
	UesIdsTask(int codesetId, AsyncCallback callback) {
		this.codesetId = codesetId;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (IrDatabaseManager.database != null)
			IrDatabaseManager.database.getUesIdsForCodeset(codesetId, callback);
        else if (callback != null)
            callback.complete(false, null, "ir db is null");
	}}
