/*
 * Parcelable creator for ReminderShowInfo: reading goes through its Parcel constructor, and
 * newArray returns a null-filled array of the requested size.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ReminderShowInfoCreator implements Parcelable.Creator
{
    @Override
    public ReminderShowInfo createFromParcel(Parcel in)
    {
        return createReminderShowInfo(in);
    }

    @Override
    public ReminderShowInfo[] newArray(int size)
    {
        return newReminderShowInfoArray(size);
    }

    public ReminderShowInfo createReminderShowInfo(Parcel in)
    {
        return new ReminderShowInfo(in);
    }

    public ReminderShowInfo[] newReminderShowInfoArray(int size)
    {
        return new ReminderShowInfo[size];
    }
}
