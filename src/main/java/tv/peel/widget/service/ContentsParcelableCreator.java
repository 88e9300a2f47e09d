/*
 * Rebuilds ContentsParcelable objects from a Parcel and allocates correctly typed arrays for them.
 * The untyped createFromParcel and newArray methods required by Parcelable.Creator just forward to
 * the typed helpers.
 */
package tv.peel.widget.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentsParcelableCreator implements Parcelable.Creator {
    ContentsParcelableCreator() {
    }

    public ContentsParcelable readContents(Parcel parcel) {
        return new ContentsParcelable(parcel);
    }

    public ContentsParcelable[] newContentsArray(int size) {
        return new ContentsParcelable[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.readContents(parcel);
    }

    public Object[] newArray(int size) {
        return this.newContentsArray(size);
    }
}
