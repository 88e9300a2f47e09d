/*
 * Sends infrared commands by turning a command string into a list of IrCodeset entries from the
 * device's codesets and handing that list to the static LearningDevice in fruit. Every public send
 * and URI method funnels into the private sendCommand. That method picks the entries and
 * dispatches code 30. On a successful hand-off it then sets the active state, dispatches code 31
 * and calls Device2's sendCommandModeContext; otherwise it dispatches code 25. The toggleFrame
 * field carries state between calls so that toggle-type codes alternate frames.
 */
package com.allefen.control.devices;

import android.text.TextUtils;

import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.LearningDevice;
import com.allefen.data.DeviceInfo;
import com.allefen.data.ircodeset.IrCodesetRecord;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.util.Logger2;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class IrControl extends Device2 {
	private static final String TAG4 = IrControl.class.getName();

	private static final Pattern DIGIT_PATTERN = Pattern
			.compile("[0-9.](?=[0-9.])");
	/**
	 * Shared by every IrControl; while it is null nothing is sent and each attempt ends in code
	 * 25.
	 */
	public static LearningDevice fruit = null;

	/**
	 * Frame, 1 or 2, that the next toggle-type code uses; one counter serves all toggle codes of
	 * this device.
	 */
	private int toggleFrame = 1;

	public IrControl(int type, String address, boolean hightlight) {
		super(new IrCodesetRecord(type, address, hightlight));
	}

	public IrControl(DeviceInfo di) {
		super(di);
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public boolean sendInput(String sTypes) {
		return sendCommand(sTypes, -1L, -1, null);
	}

	@Override
	public boolean setState(String sTypes) {
		return sendCommand(sTypes, -1L, -1, null);
	}
	
	@Override
	public boolean sendCommand(String sEntry, int index) {
		return sendCommand(sEntry, -1L, index, null);
	}

	@Override
	public boolean sendCommandMode(String sEntry, String modality) {
		return sendCommand(sEntry, -1L, -1, modality);
	}
	
	@Override
	public boolean sendCommandModeContext(String sEntry, String modality, int index) {
		return sendCommand(sEntry, -1L, index, modality);
	}
	
	/**
	 * Returns true only when at least one codeset was found and fruit accepted the list; a null
	 * name returns false before any dispatch.
	 */
	private boolean sendCommand(final String sEntry, final long customDelay, final int index, String modality) {
		if (sEntry == null) {
			Logger2.error(TAG4, "unable to send command null");
			return false;
		}

		int finalIndex = index;
		if (finalIndex < 1) {
			finalIndex = 151;
		}

		Map<String, IrCodeset> commands = data.getCodesets();
		Logger2.debug(TAG4, "\n ********** sendCommand(" + sEntry + ")");
		List<IrCodeset> ircommands = null;
		// Counts underscores by length difference, e.g. "A_B_C_D" is 7 long and 4 without them,
		// giving 3.
		int underscoreCount = sEntry.length()
				- sEntry.replace("_", "").length();
		// Names starting with T_ or holding three or more underscores are looked up whole, with no
		// digit splitting, alias resolution, delay or toggle handling.
		if (sEntry.startsWith("T_")) {
			Logger2.debug(TAG4, "\n ******* command.startsWith(\"T_\") path: ");
			ircommands = new ArrayList<IrCodeset>();
			if (commands.containsKey(sEntry)) {
				ircommands.add(commands.get(sEntry));
				Logger2.debug(TAG4, "adding " + sEntry + " to commands");
			} else {
				Logger2.error(TAG4, "commands does not contain command: " + sEntry);
			}

		} else if (underscoreCount >= 3) {
			ircommands = new ArrayList<IrCodeset>();
			if (commands.containsKey(sEntry)) {
				ircommands.add(commands.get(sEntry));
				Logger2.debug(TAG4, "adding " + sEntry
						+ " to commands -- underscoreCount >= 3");
			} else {
				Logger2.error(TAG4, "commands does not contain command: " + sEntry
						+ " -- underscoreCount >= 3");
			}

		} else {
			// Each digit or dot followed by another gets ",Delay," after it, so "123" becomes
			// "1,Delay,2,Delay,3" and splits into five names; text without adjacent digits stays
			// one name.
			final String commas = DIGIT_PATTERN.matcher(sEntry).replaceAll(
					"$0,Delay,");
			String[] irstrings = commas.split(",");
			for (int i = 0; i < irstrings.length; i++) {
				if (IrCodesetManager.hasAlias(irstrings[i])) {
					irstrings[i] = IrCodesetManager.resolveAlias(irstrings[i]);
				}
			}

			ircommands = new ArrayList<IrCodeset>(irstrings.length);
			for (String irstring : irstrings) {
				Logger2.debug(TAG4, "\n ******* irstring: " + irstring);
				IrCodeset codeset = commands.get(irstring);
				// Unknown names are skipped, so a partly known sequence still sends its known
				// parts.
				if (codeset == null) {
					Logger2.error(TAG4, "commands.get(" + irstring
							+ ") NULL, continue/skip");
					continue;
				}
				UesData frame = codeset.getUesData();
				if ("Delay".equalsIgnoreCase(irstring)) {
					// A delay of 0 drops every Delay entry; -1 leaves the codeset's input flag as
					// it is.
					if (customDelay == 0) {
						continue;
					}
					if (customDelay > -1) {
						try {
							// The flag becomes frequency times milliseconds over 1000, e.g. 40000
							// * 250 / 1000 = 10000; any exception is logged and the flag is left
							// unchanged.
							codeset.setInputFlag(String.valueOf(Long
									.valueOf(frame.getFrequency())
									* customDelay / 1000));
						} catch (Exception exp) {
							Logger2.error(TAG4, "custom delay unable to set: "
									+ customDelay, exp);
						}
					}
				}

				if ("toggle".equalsIgnoreCase(frame.getType())) {
					// The main frame is replaced with the chosen toggle frame and the counter
					// flips; if that frame is empty, neither changes.
					if (toggleFrame == 1
							&& !TextUtils.isEmpty(frame.getToggleFrame1())) {
						frame.setMainFrame(frame.getToggleFrame1());
						toggleFrame = 2;
					} else if (toggleFrame == 2
							&& !TextUtils.isEmpty(frame.getToggleFrame2())) {
						frame.setMainFrame(frame.getToggleFrame2());
						toggleFrame = 1;
					}

					Logger2.debug(TAG4, "\n ************ adding " + codeset
							+ " -- toggle type");
					ircommands.add(codeset);
				} else {
					Logger2.debug(TAG4, "\n ************ adding " + codeset
							+ " -- regular type");
					ircommands.add(codeset);
				}
			}
		}

		// Dispatched before the send is tried, even when the list is empty.
		IrControl.STATE_CLASS
				.dispatch(30, this, sEntry, modality);

		Logger2.debug(TAG4, "\n ********** ircommands.size(): "
				+ ircommands.size());
		String hasFruit = fruit == null ? "NULL" : "NOT NULL";
		String sfruit = "\n ********** fruit: " + hasFruit;
		Logger2.debug(TAG4, sfruit);
		if (ircommands.size() > 0 && fruit != null
				&& fruit.sendCommand(ircommands)) {
			Logger2.debug(TAG4, " inside if condition where fruit.sendCommands(ircommands) happened");
			setActiveState(finalIndex);
			IrControl.STATE_CLASS.dispatch(31, 
					this, sEntry, modality);
			
			// Reached only after fruit accepted the list, with the index already raised to at
			// least 1.
			super.sendCommandModeContext(sEntry, modality, finalIndex);
			
			return true;
		} else {

			Logger2.debug(TAG4, " inside ...ELSE... condition where fruit.sendCommands(ircommands) ...NOT... happened");
			IrControl.STATE_CLASS.dispatch(25, this, "unable to send command (" + sEntry + ")");
		}

		return false;
	}

	@Override
	public boolean sendCommandUri(final URI command) {
		int delay = 151;
		return sendCommandUriIndex(command, delay);
	}
	
	@Override
	public boolean sendCommandUriIndex(final URI command, int index) {
		return sendCommandUriMode(command, null, index);
	}
	
	/**
	 * Only the live scheme is handled, and any live URI returns true whatever each send reports.
	 */
	@Override
	public boolean sendCommandUriMode(final URI command, String modality, int index) {
		String scheme = command.getScheme();
		boolean handled = false;
		long customDelay = -1;
		if ("live".equals(scheme)) {
			String query = command.getQuery();
			if (query != null) {
				String[] params = query.split("&");
				for (String param : params) {
					int indexOf = param.indexOf("=");
					if (indexOf > -1 && "delayms"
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
			String sEntry = path.substring(path.lastIndexOf('/')+1); 
			sendCommand(sEntry, customDelay, index, modality);
			
			String host = command.getHost();
			if (!"command".equalsIgnoreCase(host) && this.hasCommand("Enter")) {
				sendCommand("Delay", customDelay, index, modality);
				sendCommand("Enter", -1, index, modality);			    	
			}
			handled = true;
		}

		return handled;
	}

	@Override
	public String[] getSupportedCommands() {
		// Only device types 1, 2, 10 and 20 advertise the live scheme; any other type gets null.
		switch (data.getDeviceType()) {
		case 1:
		case 2:
		case 10:
		case 20:
			return new String[] { "live" };

		default:
			return null;
		}
	}

}
