package tv.peel.widget.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of the current room as handed to widget service clients: id, type, type name, name and
 * its commands.
 */
public class DeviceParcelable implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DeviceParcelableCreator();

    private final String id;
    private final int type;
    private final String typeName;
    private final String name;
    private final String cmds;

    public DeviceParcelable(String id, int type, String typeName, String name, String cmds) {
        this.id = id;
        this.type = type;
        this.typeName = typeName;
        this.name = name;
        this.cmds = cmds;
    }

    DeviceParcelable(Parcel parcel) {
        this.id = parcel.readString();
        this.type = parcel.readInt();
        this.typeName = parcel.readString();
        this.name = parcel.readString();
        this.cmds = parcel.readString();
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(name);
        dest.writeString(cmds);
    }
}
