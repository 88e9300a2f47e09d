package com.allefen.control.devices;

import com.allefen.util.cache.CloudHttp;

import java.net.URLEncoder;

/**
 * Roku request runnable
 */
class RokuRequest implements Runnable {
	final Roku roku;
	final String command;

	RokuRequest(Roku roa, final String val) {
		super();
		this.roku = roa;
		this.command = val;
	}

	@Override
	public void run() {
		// Two or more digits launch, so "12" posts /launch/12 while "5" becomes /keypress/Lit_5.
		// keyMap names map, so "Options" becomes /keypress/Info. Other text is URL-encoded after
		// Lit_, so "a b" gives Lit_a+b.
		if (this.command.length() > 1 && this.command.matches("[0-9]+")) {
			CloudHttp.post(
					String.format("http://%s:%d/launch/%s", roku.getAddress(),
							roku.getCode(), this.command), null, null);
		} else if (Roku.keyMap.containsKey(this.command)) {
			CloudHttp.post(
					String.format("http://%s:%d/keypress/%s",
							roku.getAddress(), roku.getCode(),
							Roku.keyMap.get(this.command)), null, null);
		} else {
			CloudHttp.post(String.format("http://%s:%d/keypress/%s",
					roku.getAddress(), roku.getCode(),
					String.format("Lit_%s", URLEncoder.encode(this.command))), null, null);
		}
	}
}
