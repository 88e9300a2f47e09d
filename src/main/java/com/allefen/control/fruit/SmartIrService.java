package com.allefen.control.fruit;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.allefen.data.Fruit;
import com.allefen.util.Logger2;

import java.util.HashSet;
import java.util.Set;

import tv.peel.service.smartir.SmartIrServiceStub;

/**
 * IrController over the bound smart IR service ("tv.peel.service.smartir"). irSend waits for the
 * transmit callback; learned codes come back through SmartIrReceiveAdapter.
 */
class SmartIrService implements IrController
{
    static final String LOG_TAG = SmartIrService.class.getName();

    static final String ACTION = "tv.peel.service.smartir.SmartIrService";

    final Context context;
    final Fruit fruit;
    final ReadyListener versionCheckCallback;
    final Object syncTransmit = new Object();
    final Set<String> capabilitiesSet = new HashSet<String>();
    final SmartIrServiceConnection mServiceConnection = new SmartIrServiceConnection(this);
    final TransmitWaitCallback mTransmitCallback = new TransmitWaitCallback(this);
    final SmartIrReceiveAdapter mReceiveCallback = new SmartIrReceiveAdapter(this);

    volatile SmartIrServiceStub smartIrService;
    volatile boolean bound;

    SmartIrService(Context context, Fruit fruit, ReadyListener versionCheckCallback)
    {
        this.context = context;
        this.fruit = fruit;
        this.versionCheckCallback = versionCheckCallback;
    }

    static boolean isInstalled(Context context)
    {
        return context.getPackageManager().resolveService(new Intent(ACTION), 0) != null;
    }

    /**
     * Binds the service; false when no installed service answers the action.
     */
    boolean connectService()
    {
        return bound = isInstalled(context) && context.bindService(new Intent(ACTION), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    void disconnectService()
    {
        context.unbindService(mServiceConnection);
        bound = false;
        smartIrService = null;
    }

    @Override
    public void start()
    {
        if (smartIrService == null)
            connectService();
    }

    @Override
    public void stop()
    {
        if (bound)
            disconnectService();
    }

    @Override
    public boolean canLearn()
    {
        return capabilitiesSet.contains("StartReceiving");
    }

    @Override
    public boolean irLearn(int timeout)
    {
        try
        {
            return smartIrService != null && smartIrService.startReceiving(timeout);
        }
        catch (RemoteException e)
        {
            Logger2.error(LOG_TAG, LOG_TAG, e);
            return false;
        }
    }

    @Override
    public boolean irCancel()
    {
        try
        {
            return smartIrService != null && smartIrService.stopReceiving();
        }
        catch (RemoteException e)
        {
            Logger2.error(LOG_TAG, LOG_TAG, e);
            return false;
        }
    }

    @Override
    public long irSend(String pattern)
    {
        long timeSentIr = System.currentTimeMillis();
        int commaIndex = pattern.indexOf(',');
        synchronized (syncTransmit)
        {
            try
            {
                if (smartIrService != null && smartIrService.transmitIrOnce(Integer.parseInt(pattern.substring(0, commaIndex)), pattern.substring(commaIndex + 1)))
                    syncTransmit.wait();
            }
            catch (RemoteException e)
            {
                Logger2.error(LOG_TAG, LOG_TAG, e);
            }
            catch (InterruptedException e)
            {
                // stop waiting for the transmit callback
            }
        }
        return System.currentTimeMillis() - timeSentIr;
    }
}
