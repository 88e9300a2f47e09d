/*
 * Parcelable creator for Country: rebuilds one through Country(Parcel) and makes Country arrays of
 * the requested size behind the raw interface methods.
 */
package com.allefen.util;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createCountry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createCountryArray(size);
    }

    public Country createCountry(Parcel in) {
        return new Country(in);
    }

    public Country[] createCountryArray(int size) {
        return new Country[size];
    }

}
