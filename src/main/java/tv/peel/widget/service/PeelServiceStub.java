package tv.peel.widget.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PeelServiceStub extends Binder implements IPeelService {

    public PeelServiceStub() {
        this.attachInterface(this, "tv.peel.widget.service.IPeelService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException {
        switch(code) {
        case 1:
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _result_ = this.getCurrentRoomName();
            reply.writeNoException();
            reply.writeString(_result_);
            return true;
        case 2: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            DeviceParcelable[] _result_1 = this.getDevices();
            reply.writeNoException();
            reply.writeTypedArray(_result_1, 1);
            return true;
        }
        case 3: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            ContentsParcelable[] _result_2 = this.getRooms();
            reply.writeNoException();
            reply.writeTypedArray(_result_2, 1);
            return true;
        }
        case 4: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _arg0 = data.readString();
            this.switchRoom(_arg0);
            reply.writeNoException();
            return true;
        }
        case 5: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean _result_3 = this.isPoweredOn();
            reply.writeNoException();
            reply.writeInt(_result_3 ? 1 : 0);
            return true;
        }
        case 6: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean _result_4 = this.isConnected();
            reply.writeNoException();
            reply.writeInt(_result_4 ? 1 : 0);
            return true;
        }
        case 7: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean _result_5 = this.isNotificationEnabled();
            reply.writeNoException();
            reply.writeInt(_result_5 ? 1 : 0);
            return true;
        }
        case 8: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            int _arg2 = data.readInt();
            this.sendKeyToDevice(_arg0, _arg1, _arg2);
            reply.writeNoException();
            return true;
        }
        case 9: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            int _arg2 = data.readInt();
            this.sendKeyToRoom(_arg0, _arg1, _arg2);
            reply.writeNoException();
            return true;
        }
        case 10: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            this.tuneChannel(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case 11: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            boolean _result_6 = this.isSamsungAccountLinked();
            reply.writeNoException();
            reply.writeInt(_result_6 ? 1 : 0);
            return true;
        }
        case 12: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            DeviceParcelable[] _result_7 = this.getRoomDevices();
            reply.writeNoException();
            reply.writeTypedArray(_result_7, 1);
            return true;
        }
        case 13: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _arg0 = data.readString();
            String _arg1 = data.readString();
            this.toggleDeviceMode(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case 14: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _result_8 = this.getCountry();
            reply.writeNoException();
            reply.writeString(_result_8);
            return true;
        }
        case 15: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            String _result_9 = this.getConfigName();
            reply.writeNoException();
            reply.writeString(_result_9);
            return true;
        }
        case 16: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            ContentsParcelable[] _result_10 = this.getActivities();
            reply.writeNoException();
            reply.writeTypedArray(_result_10, 1);
            return true;
        }
        case 17: {
            data.enforceInterface("tv.peel.widget.service.IPeelService");
            ContentsParcelable _result_11 = this.getCurrentActivity();
            reply.writeNoException();
            if (_result_11 != null) {
                reply.writeInt(1);
                _result_11.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case INTERFACE_TRANSACTION:
            reply.writeString("tv.peel.widget.service.IPeelService");
            return true;
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
}
