package tv.peel.service.smartir;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the binder stub of the OEM smart IR service ("tv.peel.service.smartir"), whose AIDL
 * is not available here. Only in-process binders are supported: asInterface hands back the local
 * service object.
 */
public abstract class SmartIrServiceStub extends Binder implements IInterface
{
    public static final String DESCRIPTOR = "tv.peel.service.smartir.ISmartIrService";

    public SmartIrServiceStub()
    {
        attachInterface(this, DESCRIPTOR);
    }

    public static SmartIrServiceStub asInterface(IBinder binder)
    {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof SmartIrServiceStub ? (SmartIrServiceStub) local : null;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    public abstract String getVersion() throws RemoteException;

    public abstract boolean getCapability(String capability) throws RemoteException;

    public abstract void registerTransmitCallback(SmartIrTransmitCallbackStub callback) throws RemoteException;

    public abstract void registerReceiveCallback(SmartIrReceiveCallbackStub callback) throws RemoteException;

    public abstract boolean transmitIrOnce(int frequency, String pattern) throws RemoteException;

    public abstract boolean startReceiving(int timeout) throws RemoteException;

    public abstract boolean stopReceiving() throws RemoteException;
}
