/*
 * Reports the result of a SonyIpControl send. Success dispatches code 31 with the command name,
 * and failure dispatches code 25 with a message naming it.
 */
package com.allefen.control.devices;

import com.allefen.control.Device2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * callback from sending command
 */
class SendCallback extends AsyncCallback {
	final IpControl outer;
	final String command;

	SendCallback(IpControl ipControl, final String val) {
		super();
		
		this.outer = ipControl;
		this.command = val;
	}

	@Override
	public void complete(boolean success, Object response, String error) {
		// Only the success flag decides the dispatch; response and error are not read.
		if (success) {
			Logger2.debug(IpControl.TAG, " inside if condition where ipcontrol.sendCommands(ipcommands) happened");
			Device2.STATE_CLASS.dispatch(31, this, command);
		} else{
			Logger2.debug(IpControl.TAG, " inside ...ELSE... condition where ipcontrol.sendCommands(ipcommands) ...NOT... happened");
			Device2.STATE_CLASS.dispatch(25, this, "unable to send command (" + command + ")");
			}
		
	}

}
