/*
 * Rebuilds DeviceParcelable objects from a Parcel and allocates correctly typed arrays for them.
 * The untyped createFromParcel and newArray methods of Parcelable.Creator just forward to the
 * typed helpers.
 */
package tv.peel.widget.service;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceParcelableCreator implements Parcelable.Creator {
    DeviceParcelableCreator() {
    }

    public DeviceParcelable readDevice(Parcel parcel) {
        return new DeviceParcelable(parcel);
    }

    public DeviceParcelable[] newDeviceArray(int size) {
        return new DeviceParcelable[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.readDevice(parcel);
    }

    public Object[] newArray(int size) {
        return this.newDeviceArray(size);
    }
}
