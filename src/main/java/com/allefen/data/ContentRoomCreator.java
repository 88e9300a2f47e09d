/*
 * Parcelable creator for ContentRoom: reading delegates to ContentRoom.readFromParcel, and
 * newArray returns a null-filled array of the requested size.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentRoomCreator implements Parcelable.Creator
{
    @Override
    public ContentRoom createFromParcel(Parcel in)
    {
        return createContentRoom(in);
    }

    @Override
    public ContentRoom[] newArray(int size)
    {
        return newContentRoomArray(size);
    }

    public ContentRoom createContentRoom(Parcel in)
    {
        return ContentRoom.readFromParcel(in);
    }

    public ContentRoom[] newContentRoomArray(int size)
    {
        return new ContentRoom[size];
    }
}
