/*
 * Orders devices ascending by the data's getVersion value, ranking 20 equal to 2.
 */
package com.allefen.control;

import java.util.Comparator;

final class DeviceOrderComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareDevices((Device2) obj1, (Device2) obj2);
	}
	
	public int compareDevices(Device2 d1, Device2 d2)
	{
		int d1Type = d1.getData().getVersion();
		int d2Type = d2.getData().getVersion();
		
		// type 20 sorts as type 2
		d2Type = d2Type == 20 ? 2 : d2Type;
		d1Type = d1Type == 20 ? 2 : d1Type;
		
		// For versions 3 and 20 the values become 3 and 2, so the result is 1.
		return d1Type < d2Type ? -1 : d1Type > d2Type ? 1 : 0;
	}
}
