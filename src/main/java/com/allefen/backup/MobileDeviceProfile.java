package com.allefen.backup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device profile stored in the user's backup account: the remote setup of one phone (its
 * country, user and device), offered for import on a new device.
 */
public class MobileDeviceProfile implements Parcelable {
    private static final String TAG = MobileDeviceProfile.class.getName();

    public static final Parcelable.Creator<MobileDeviceProfile> CREATOR = new MobileDeviceProfileCreator();

    private final String profileName;
    private final String countryCode;
    private final String userId;
    private final String deviceId;
    private final String deviceModel;
    private final String deviceName;

    public MobileDeviceProfile(String profileName, String countryCode, String userId, String deviceId,
                               String deviceModel, String deviceName) {
        this.profileName = profileName;
        this.countryCode = countryCode;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
    }

    MobileDeviceProfile(Parcel in) {
        profileName = in.readString();
        countryCode = in.readString();
        userId = in.readString();
        deviceId = in.readString();
        deviceModel = in.readString();
        deviceName = in.readString();
    }

    public String getProfileName() {
        return profileName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** Row title in the import list: the profile's name. */
    public String getTitle() {
        return profileName;
    }

    /** Row subtitle in the import list: the device the profile comes from. */
    public String getSubtitle() {
        return deviceName != null ? deviceName : deviceModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileName);
        dest.writeString(countryCode);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(deviceModel);
        dest.writeString(deviceName);
    }
}
