/*
 * Parcelable creator behind Input.CREATOR. createFromParcel delegates to Input.fromParcel, and
 * newArray returns an Input array of the requested size.
 */
package com.allefen.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InputCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readInput(source);
    }

    public Input readInput(Parcel source) {
        return Input.fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newInputArray(size);
    }

    public Input[] newInputArray(int size) {
        return new Input[size];
    }
}
