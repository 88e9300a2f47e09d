/*
 * Drives the device over HTTP. setState hands each command to a RokuRequest submitted through
 * ThreadManager. sendInput also reaches setState, through IpControl. setState returns true at
 * once, before the request runs. keyMap translates this app's command names into the device's key
 * names and also decides which commands hasCommand reports.
 */
package com.allefen.control.devices;

import com.allefen.data.DeviceInfo;
import com.allefen.util.ThreadManager;

import java.util.HashMap;

public class Roku extends IpControl {
	private static final String TAG5 = Roku.class.getName();

	public static HashMap<String, String> keyMap = new HashMap<String, String>();
	public static HashMap<String, String> extraKeyMap = new HashMap<String, String>();
	static {
		keyMap.put("Home", "Home");
		keyMap.put("Rewind", "Rev");
		keyMap.put("Fast_Forward", "Fwd");
		keyMap.put("Play", "Play");
		keyMap.put("Select", "Select");
		keyMap.put("Navigate_Left", "Left");
		keyMap.put("Navigate_Right", "Right");
		keyMap.put("Navigate_Up", "Up");
		keyMap.put("Navigate_Down", "Down");
		keyMap.put("Back", "Back");
		keyMap.put("InstantReplay", "InstantReplay");
		keyMap.put("Options", "Info");
		keyMap.put("Enter", "Enter");
		keyMap.put("Backspace", "Backspace");
		keyMap.put("Search", "Search");
	}

	public Roku(DeviceInfo di) {
		super(di);
	}

	public Roku(int type, String address, boolean hightlight, String label,
			int code, String brand, final String model) {
		// The passed highlight and brand are replaced by true and a fixed brand string.
		super(type, address, true, label, code, "Roku", model);
	}
	
	public Roku(int type, String address, boolean hightlight, String label,
			int code, String brand, final String matchId, final String model) {
		super(type, address, true, label, code, "Roku", matchId, model);
	}
	
	@Override
	public boolean setState(String sTypes) {
		ThreadManager.submitTask(TAG5, "send command: "+sTypes, new RokuRequest(this, sTypes));
		return true;
	}

	@Override
    public boolean hasCommand(String sEntry) {
        // Because Enter is in keyMap, live URIs handled by IpControl append a Delay and an Enter
        // here.
        return keyMap.containsKey(sEntry);
    }

}
