/*
 * Sorts Device2 objects by the string order of getAddress(). The untyped compare casts both
 * arguments, so anything other than Device2 throws ClassCastException.
 */
package com.allefen.setup;

import com.allefen.control.Device2;

import java.util.Comparator;

class DeviceNameComparator implements Comparator {
	final SortDevicesRunnable owner;

	DeviceNameComparator(SortDevicesRunnable sortRunnable) {
		owner = sortRunnable;
	}

	public int compareByName(Device2 first, Device2 second) {
		return first.getAddress().compareTo(second.getAddress());
	}
	
	public int compare(Object first, Object second) {
		return compareByName((Device2)first, (Device2)second);
	}
}
