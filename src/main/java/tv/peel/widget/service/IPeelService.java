/*
 * Declares the remote calls the widget service offers. They read room, device, activity, country
 * and configuration state, and they send keys, tune channels, switch rooms and toggle device
 * modes. PeelServiceStub maps each method to a fixed binder transaction code.
 */
package tv.peel.widget.service;

import android.os.IInterface;

public interface IPeelService extends IInterface {
    String getCurrentRoomName();

    void switchRoom( String roomId );

    void tuneChannel( String deviceId, String channelId );

    void sendKeyToDevice( String cmd, String deviceId, int repeatCount );

    void toggleDeviceMode( String deviceId, String roomId );

    void sendKeyToRoom( String cmd, String roomId, int repeat );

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
