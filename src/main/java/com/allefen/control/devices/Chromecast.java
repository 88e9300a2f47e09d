/*
 * Models a network device that accepts nothing. It reports itself connected, its connect and
 * disconnect do nothing, and it knows no commands. State changes are refused with false, and every
 * URI command is refused after logging and dispatching code 25.
 */
package com.allefen.control.devices;

import com.allefen.data.DeviceInfo;
import com.allefen.util.Logger2;

import java.net.URI;

public class Chromecast extends IpControl {
	private static final String TAG = Chromecast.class.getName();

	public Chromecast(int type, String address, boolean hightlight,
			String label, int code, String brand, String model) {
		super(type, address, hightlight, label, code, brand, model);
	}

	public Chromecast(DeviceInfo di) {
		super(di);
	}

	@Override
	public String toString() {
		return "Chromecast " + getAddress() + ":" + getCode();
	}
	
	@Override
	public String[] getSupportedCommands() {
		// An empty array here, where IpControl returns null.
		return new String[]{};
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void connect() {
	}

	@Override
	public void disconnect() {
	}
	
	@Override
	public boolean setState(String sEntry) {
		return false;
	}

	@Override
	public boolean sendCommandUri(final URI command) {
		Logger2.debug(TAG, "unrecognized command: "+command);
		// The dispatch carries the same text that was logged, so listeners get the rejected URI
		// too.
		STATE_CLASS.dispatch(25, this, "unrecognized command: "+command);
		return false;
	}


	@Override
    public boolean hasCommand(String sEntry) {
        return false;
    }

}
