/*
 * Runs after the refreshed delta is saved and reports success, with this callback's own result, to
 * the refresh caller if one was given.
 */
package com.allefen.control;

import com.allefen.util.AsyncCallback;

class CodesetSavedCallback extends AsyncCallback<String> {
	final CodesetRefreshCallback refreshCallback;
	
	CodesetSavedCallback(CodesetRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	@Override
	public void run() {
		if (refreshCallback.callback != null) {
			refreshCallback.callback.complete(true, result, null);
		}
	}
}
