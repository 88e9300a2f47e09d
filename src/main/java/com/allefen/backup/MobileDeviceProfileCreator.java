/*
 * Rebuilds MobileDeviceProfile objects from a Parcel through the profile's Parcel constructor and
 * allocates typed arrays, so lists of profiles can travel in bundles.
 */
package com.allefen.backup;

import android.os.Parcel;
import android.os.Parcelable;

final class MobileDeviceProfileCreator implements
        Parcelable.Creator<MobileDeviceProfile> {
    public MobileDeviceProfile createFromParcel(Parcel in) {
        return new MobileDeviceProfile(in);
    }

    public MobileDeviceProfile[] newArray(int size) {
        return new MobileDeviceProfile[size];
    }
}
