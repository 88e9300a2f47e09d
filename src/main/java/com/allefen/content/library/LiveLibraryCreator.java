/*
 * Rebuilds LiveLibrary objects from a parcel in the order writeToParcel writes them: id string,
 * type string, then bundle. The bundle goes to the public LiveLibrary(String, Bundle) constructor,
 * so each restored instance starts a lineup fetch like any new one.
 */
package com.allefen.content.library;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class LiveLibraryCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createLiveLibraryArray(size);
    }

    public LiveLibrary readFromParcel(Parcel parcel) {
        String id = parcel.readString();
        // Library type, always "live"
        parcel.readString();
        // Passing LiveLibrary's class loader lets the bundle's contents be unmarshalled with the
        // app's classes.
        Bundle bundle = parcel.readBundle(LiveLibrary.class.getClassLoader());
        return new LiveLibrary(id, bundle);
    }

    public LiveLibrary[] createLiveLibraryArray(int size) {
        return new LiveLibrary[size];
    }
}
