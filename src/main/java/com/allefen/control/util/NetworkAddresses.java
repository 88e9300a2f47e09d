package com.allefen.control.util;

import android.os.Build;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkAddresses {
	
	private static final String logTag = NetworkAddresses.class.getName();

	/**
	 * Returns the IPv4 address for this device's LAN interface (only valid when on wifi)
	 * 
	 * @return the IPv4 LAN address, or null if there is no local address
	 */
	public static InetAddress getLocalInetAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				 en.hasMoreElements();) {

				NetworkInterface intf = en.nextElement();

				InetAddress inetAddress = null;
				boolean foundLocalAddress = false;
				Enumeration<InetAddress> enumIpAddr = null;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {	// only use this on pre-honeycomb
					enumIpAddr = intf.getInetAddresses();

					while (enumIpAddr.hasMoreElements()) {
						inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							Logger2.debug(logTag, "inet addr name: " + inetAddress.getHostName()
									+ " -- ip: " + inetAddress.getHostAddress());
							if (!inetAddress.getHostAddress().contains(":")) {
								foundLocalAddress = true;
								break;
							}
						}
					}
				}
				else if (intf.getName().equals(Settings2.get(AppSettings.LAN_INTERFACE))) {
					enumIpAddr = intf.getInetAddresses();

					while (enumIpAddr.hasMoreElements()) {
						inetAddress = enumIpAddr.nextElement();
						// The LAN interface comes from settings; on a loopback interface its
						// loopback address is the LAN address.
						if (!inetAddress.isLoopbackAddress() || intf.isLoopback()) {
							Logger2.debug(logTag, "inet addr name: " + inetAddress.getHostName()
									+ " -- ip: " + inetAddress.getHostAddress());
							if (!inetAddress.getHostAddress().contains(":")) {
								foundLocalAddress = true;
								break;
							}
						}
					}
				}

				if (foundLocalAddress)
					return inetAddress;
			}
		} catch (SocketException e) {
			Logger2.error(logTag, logTag, e);
		}
		return null;
	}
}
