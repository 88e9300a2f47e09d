/*
 * Receives binder transactions for IPeelService and sends each numeric code to the matching
 * interface method, which a subclass such as PeelServiceImpl implements. Each handled code checks
 * the caller's interface token, reads its arguments in a fixed order, calls the method, and then
 * writes a no-exception header followed by any result. Clients must use the same codes, argument
 * order and result encoding, or the reads fall out of step. Booleans travel as ints, arrays as
 * typed arrays with a length prefix, and the single nullable activity as a presence flag followed
 * by its fields.
 */
package tv.peel.widget.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class PeelServiceStub extends Binder implements IPeelService {

    public PeelServiceStub() {
        // Registers this object under the descriptor, so queryLocalInterface with that descriptor
        // returns it directly to in-process callers instead of a proxy.
        this.attachInterface(this, "tv.peel.widget.service.IPeelService");
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder, so the object handed to clients is this instance.
        return this;
    }

    @Override
    public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException {
        switch(code) {
        case 1:
            // enforceInterface throws SecurityException when the token the caller wrote does not
            // match this descriptor, so mismatched clients never reach the method.
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String roomName = this.getCurrentRoomName();
            // The no-exception header must come before the result, because the client reads that
            // header first and only then the value.
            reply.writeNoException();
            reply.writeString(roomName);
            return true;
        case 2: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            DeviceParcelable[] devices = this.getDevices();
            reply.writeNoException();
            // writeTypedArray writes the length and then each element, or -1 for a null array,
            // letting the client tell null from empty.
            reply.writeTypedArray(devices, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }
        case 3: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            ContentsParcelable[] rooms = this.getRooms();
            reply.writeNoException();
            reply.writeTypedArray(rooms, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }
        case 4: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            // Room ids and other strings are read in the exact order the client wrote them.
            String roomId = data.readString();
            this.switchRoom(roomId);
            reply.writeNoException();
            return true;
        }
        case 5: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean poweredOn = this.isPoweredOn();
            reply.writeNoException();
            // Booleans go out as 1 for true and 0 for false.
            reply.writeInt(poweredOn ? 1 : 0);
            return true;
        }
        case 6: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean connected = this.isConnected();
            reply.writeNoException();
            reply.writeInt(connected ? 1 : 0);
            return true;
        }
        case 7: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean notificationEnabled = this.isNotificationEnabled();
            reply.writeNoException();
            reply.writeInt(notificationEnabled ? 1 : 0);
            return true;
        }
        case 8: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            // Reads the command, the device id and then the repeat count, matching the parameter
            // order of sendKeyToDevice.
            String cmd = data.readString();
            String deviceId = data.readString();
            int repeatCount = data.readInt();
            this.sendKeyToDevice(cmd, deviceId, repeatCount);
            reply.writeNoException();
            return true;
        }
        case 9: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String cmd = data.readString();
            String roomId = data.readString();
            // The repeat count comes after the two strings, the same layout as code 8.
            int repeat = data.readInt();
            this.sendKeyToRoom(cmd, roomId, repeat);
            reply.writeNoException();
            return true;
        }
        case 10: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            // Device id comes before channel id, the same order tuneChannel takes them in.
            String deviceId = data.readString();
            String channelId = data.readString();
            this.tuneChannel(deviceId, channelId);
            reply.writeNoException();
            return true;
        }
        case 11: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean accountLinked = this.isSamsungAccountLinked();
            reply.writeNoException();
            reply.writeInt(accountLinked ? 1 : 0);
            return true;
        }
        case 12: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            DeviceParcelable[] roomDevices = this.getRoomDevices();
            reply.writeNoException();
            // getRoomDevices can return null (no current room) or an empty array (no activity);
            // the length prefix keeps the two apart on the client side.
            reply.writeTypedArray(roomDevices, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }
        case 13: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String deviceId = data.readString();
            String roomId = data.readString();
            this.toggleDeviceMode(deviceId, roomId);
            reply.writeNoException();
            return true;
        }
        case 14: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String country = this.getCountry();
            reply.writeNoException();
            reply.writeString(country);
            return true;
        }
        case 15: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String configName = this.getConfigName();
            reply.writeNoException();
            reply.writeString(configName);
            return true;
        }
        case 16: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            ContentsParcelable[] activities = this.getActivities();
            reply.writeNoException();
            reply.writeTypedArray(activities, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }
        case 17: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            ContentsParcelable activity = this.getCurrentActivity();
            reply.writeNoException();
            // A single nullable parcelable is sent as a 1 marker followed by its fields, or a lone
            // 0 when there is no current activity.
            if (activity != null) {
                reply.writeInt(1);
                activity.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        // This descriptor query skips enforceInterface, since clients use it to learn which
        // interface the binder serves.
        case INTERFACE_TRANSACTION:
            reply.writeString("tv.peel.widget.service.IPeelService");
            return true;
        default:
            // Any other code is left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
