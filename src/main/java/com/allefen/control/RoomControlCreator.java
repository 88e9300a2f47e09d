/*
 * Parcelable creator for RoomControl. Reading a parcel delegates entirely to
 * RoomControl.fromParcel, and newArray returns a RoomControl array of the requested length with
 * every slot null.
 */
package com.allefen.control;

import android.os.Parcel;
import android.os.Parcelable;

final class RoomControlCreator implements Parcelable.Creator {
	
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.readRoomControl(parcel);
    }
    
    @Override
    public Object[] newArray(final int n) {
        return this.newRoomControlArray(n);
    }
    
    public RoomControl readRoomControl(final Parcel parcel) {
        return RoomControl.fromParcel(parcel);
    }
    
    public RoomControl[] newRoomControlArray(final int n) {
        return new RoomControl[n];
    }
}
