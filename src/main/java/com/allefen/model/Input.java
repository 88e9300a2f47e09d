/*
 * Parcelable value holding an input's key, label and rank. Instances sort by rank through
 * compareTo and print as their label. They are written to a parcel as key, label, rank in that
 * order, and fromParcel reads them back through InputCreator.
 */
package com.allefen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Input implements Parcelable, Comparable {

    public static final Parcelable.Creator<Input> CREATOR = new InputCreator();

    private final String key;
    private final String label;
    private final int rank;

    @Override
    public int compareTo(Object other) {
        return compareRank((Input) other);
    }

    public Input(String key, String label, int rank) {
        this.key = key;
        this.label = label;
        this.rank = rank;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one order without the
     * other would swap key and label.
     */
    static Input fromParcel(Parcel source) {
        String key = source.readString();
        String label = source.readString();
        int rank= source.readInt();

        return new Input(key, label, rank);
    }

    /**
     * @return negative if this rank is lower, 0 if equal, positive if higher
     */
    public int compareRank(Input another) {
        // Plain subtraction: rank 3 against 5 gives -2, so the lower rank sorts first under
        // compareTo.
        return rank - another.getRank();
    }

    public String getKey() {
        return key;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public String toString() {
        // Only the label is returned, not the key or rank.
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(label);
        dest.writeInt(rank);
    }
}
