/*
 * Drives network devices by turning live URIs into named commands. A live URI gives an optional
 * delayms query value and a command name from the last path segment. When the host is not
 * "command" and the device has an Enter command, a Delay and an Enter follow. Each command
 * dispatches code 30 and sets the active state. Only category 1 devices of the matching brand
 * whose command is in IrButtonCodes are then sent, through SonyIpControl, with a SendCallback
 * reporting the outcome. Other commands dispatch code 25.
 */
package com.allefen.control.devices;

import com.allefen.control.fruit.SonyIpControl;
import com.allefen.control.Device2;
import com.allefen.data.DeviceInfo;
import com.allefen.data.IrButtonCodes;
import com.allefen.data.ircodeset.DeviceRecord;
import com.allefen.util.Logger2;

import java.net.URI;
import java.util.regex.Pattern;

public class IpControl extends Device2 {

	static final String TAG = IpControl.class.getName();
	
    private static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9.](?=[0-9.])");
    
    public IpControl(int type, String address, boolean hightlight, String label,
			int code, String brand, String model) {
		super(new DeviceRecord(type, address, hightlight, label, code, brand,
				model));
	}
    
    public IpControl(int type, String address, boolean hightlight, String label,
			int code, String brand, String brandLogoId, String matchId) {
		super(new DeviceRecord(type, address, hightlight, label, code, brand,
				brandLogoId, matchId));
	}

	protected IpControl(DeviceInfo di) {
        super(di);
    }

	@Override
	public boolean sendInput(String sTypes) {
		return setState(sTypes);
	}
	
    @Override
	public boolean sendCommandUri(final URI command) {
		// 151 is the same index that sendCommand substitutes for any index below 1.
		int delay = 151;
    	return sendCommandUriIndex(command, delay);
	}
    
    @Override
    public boolean sendCommandUriIndex(final URI command, int index) {
    	String scheme = command.getScheme();
    	boolean handled = false;
    	long customDelay = -1;
		if ("live".equals(scheme)) {
			String query = command.getQuery();
			if (query != null) {
				String[] params = query.split("&");
				for (String param : params) {
					int indexOf = param.indexOf("=");
					// If delayms appears twice the last pair wins, because each match resets the
					// value before parsing.
					if (indexOf >= 0 && "delayms"
							.equalsIgnoreCase(param.substring(0, indexOf))) {
						customDelay = -1;
						try {
							customDelay = Long
									.valueOf(param.substring(indexOf + 1));
						} catch (NumberFormatException exp) {
							// an unparsable delay keeps the default of -1
						}
					}
				}
			}
			
			String path = command.getPath();
			sendCommand(path.substring(path.lastIndexOf('/') + 1), customDelay, index);
			String host = command.getHost();
			if (!"command".equalsIgnoreCase(host) && this.hasCommand("Enter")) {
				sendCommand("Delay", customDelay, index);
				sendCommand("Enter", -1, index);			    	
			}
			handled = true;
		}
		
		return handled;
    }
    
    /**
     * A null name returns false before any dispatch; otherwise true means the command was handed
     * to SonyIpControl, whose result arrives through SendCallback.
     */
    private boolean sendCommand(final String sEntry, final long customDelay, final int index) {
		if (sEntry == null) {
			Logger2.error(TAG, "unable to send command null");
			return false;
		}
		
		int finalIndex = index;
		if (finalIndex < 1) {
			finalIndex = 151;
		}

		Logger2.debug(TAG, "\n ********** sendCommand(" + sEntry + ")");
		IpControl.STATE_CLASS
				.dispatch(30, this, sEntry);
		// The active state is set before any send is attempted, so it changes even when nothing is
		// sent.
		setActiveState(finalIndex);
		if (getCategory() == 1 && getBrand().equalsIgnoreCase("Sony")) {
			if( IrButtonCodes.buttonCodes.containsKey(sEntry)){
			SonyIpControl.sendCommand(sEntry, getAddress(), new SendCallback(this, sEntry));
			return true;
			}else 
			{
				Logger2.debug(TAG, " inside ...ELSE... condition where ipcontrol.sendCommands(ipcommands) ...NOT... happened");
				IpControl.STATE_CLASS.dispatch(25, this, "unable to send command (" + sEntry + ")");
						
			}
		}

		return false;
	}
	
	@Override
	public String[] getSupportedCommands() {
		return null;
	}

}
