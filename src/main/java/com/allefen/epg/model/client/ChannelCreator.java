/*
 * Android Parcelable factory for Channel. It rebuilds through Channel.readFromParcel and allocates
 * Channel arrays of the requested size.
 */
package com.allefen.epg.model.client;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {

  @Override
  public Channel createFromParcel(Parcel in) {
    return Channel.readFromParcel(in);
  }

  @Override
  public Channel[] newArray(int size) {
    return new Channel[size];
  }
}
