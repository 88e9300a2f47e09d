/*
 * Parcelable creator that rebuilds a RankCategory by reading, in order, an int id, a name, a
 * string list, three strings and a one-element boolean array; the writer must write the same
 * fields in the same order.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class RankCategoryCreator implements Parcelable.Creator
{
    @Override
    public RankCategory createFromParcel(Parcel in)
    {
        return createRankCategory(in);
    }

    @Override
    public RankCategory[] newArray(int size)
    {
        return newRankCategoryArray(size);
    }

    public RankCategory createRankCategory(Parcel in)
    {
        int id = in.readInt();
        String name = in.readString();
        ArrayList<String> values = new ArrayList<String>();
        in.readStringList(values);
        String firstString = in.readString();
        String secondString = in.readString();
        String thirdString = in.readString();
        // The written boolean array must have exactly one element, because readBooleanArray fills
        // this preallocated array of that length.
        boolean[] flags = new boolean[1];
        in.readBooleanArray(flags);
        boolean flag = flags[0];
        return new RankCategory(id, name, values, firstString, secondString, thirdString, flag);
    }

    public RankCategory[] newRankCategoryArray(int size)
    {
        return new RankCategory[size];
    }
}
