/*
 * Receives the outcome of the IR database creation started by IrDbStartListener and only logs its
 * success flag and message.
 */
package com.allefen.control;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class IrDbCreateListener extends AsyncCallback {
	final IrDbStartListener parentListener;
	
	IrDbCreateListener(IrDbStartListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void complete(boolean success, Object nothing, String message) {
		String msg = "create ir db:" + success + ". " + message;
		
		Logger2.debug(ControlManager.TAG, msg);
		
	}
}
