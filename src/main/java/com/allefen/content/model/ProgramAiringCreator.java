package com.allefen.content.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ProgramAiring; the read order lives in ProgramAiring.readFromParcel.
 */
final class ProgramAiringCreator implements Parcelable.Creator<ProgramAiring> {

    @Override
    public ProgramAiring createFromParcel(Parcel in) {
        return ProgramAiring.readFromParcel(in);
    }

    @Override
    public ProgramAiring[] newArray(int size) {
        return new ProgramAiring[size];
    }
}
