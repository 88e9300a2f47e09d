/*
 * Parcelable creator for User: createFromParcel delegates to User.fromParcel, and newArray
 * allocates an empty User array of the requested size.
 */
package com.allefen.content.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<User> {

    @Override
    public User createFromParcel(Parcel source) {
        return createUser(source);
    }

    @Override
    public User[] newArray(int size) {
        return newUserArray(size);
    }

    public User createUser(Parcel in) {
        return User.fromParcel(in);
    }

    public User[] newUserArray(int size) {
        return new User[size];
    }
}
