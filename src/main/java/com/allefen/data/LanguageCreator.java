/*
 * Parcelable.Creator for Language: createFromParcel delegates to Language.readFromParcel, and
 * newArray returns a Language array of the requested size, each going through a typed helper
 * method.
 */
package com.allefen.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LanguageCreator
        implements Parcelable.Creator {
    public Language readLanguage(Parcel parcel) {
        return Language.readFromParcel(parcel);
    }

    public Object createFromParcel(Parcel parcel) {
        return readLanguage(parcel);
    }

    public Language[] newLanguageArray(int i) {
        return new Language[i];
    }

    public Object[] newArray(int i) {
        return newLanguageArray(i);
    }

    LanguageCreator() {
    }
}
