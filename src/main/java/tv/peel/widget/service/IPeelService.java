package tv.peel.widget.service;

import android.os.IInterface;

public interface IPeelService extends IInterface {
    String getCurrentRoomName();

    void switchRoom( String s );

    void tuneChannel( String s, String s2 );

    void sendKeyToDevice( String s, String s2, int i );

    void toggleDeviceMode( String s, String s2 );

    void sendKeyToRoom( String s, String s2, int i );

    DeviceParcelable[] getDevices();

    ContentsParcelable[] getRooms();

    boolean isPoweredOn();

    boolean isConnected();

    boolean isNotificationEnabled();

    boolean isSamsungAccountLinked();

    DeviceParcelable[] getRoomDevices();

    String getCountry();

    String getConfigName();

    ContentsParcelable[] getActivities();

    ContentsParcelable getCurrentActivity();
}
