/*
 * Rebuilds SportsTeam objects and arrays from a Parcel for Android's Parcelable machinery, each
 * interface method delegating to a public helper that does the work.
 */
package com.allefen.epg.model.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for SportsTeam. The parcel constructor owns the read order.
 */
final class SportsTeamCreator implements Parcelable.Creator
{
    @Override
    public SportsTeam createFromParcel(Parcel in)
    {
        return createSportsTeam(in);
    }

    @Override
    public SportsTeam[] newArray(int size)
    {
        return newSportsTeamArray(size);
    }

    public SportsTeam createSportsTeam(Parcel in)
    {
        return new SportsTeam(in);
    }

    public SportsTeam[] newSportsTeamArray(int size)
    {
        // The new array holds size null slots, and a negative size makes Java throw
        // NegativeArraySizeException.
        return new SportsTeam[size];
    }
}
