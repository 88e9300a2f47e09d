package tv.peel.widget.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A room or an activity as handed to remote-control service clients: its id, its name and, for an
 * activity, its categories.
 */
public class ContentsParcelable implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ContentsParcelableCreator();

    private final String id;
    private final String name;
    private final String[] categories;

    public ContentsParcelable(String id, String name, String[] categories) {
        this.id = id;
        this.name = name;
        this.categories = categories;
    }

    ContentsParcelable(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.categories = parcel.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeStringArray(categories);
    }
}
