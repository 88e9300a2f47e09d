/*
 * Handles binding to the smart IR service for SmartIrService, writing into the owner's fields. On
 * connect it stores the service interface and refuses versions below 2.0.0 by signalling
 * versionCheckCallback and unbinding. Otherwise it registers the owner's transmit and receive
 * callbacks and rebuilds capabilitiesSet from the service's capability queries. On disconnect it
 * drops the interface before rebinding.
 */
package com.allefen.control.fruit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.allefen.util.Logger2;

import tv.peel.service.smartir.SmartIrServiceStub;

/**
 * Connection to the smart IR service: checks its version, registers the
 * callbacks and collects the service capabilities.
 */
class SmartIrServiceConnection implements ServiceConnection {

    final SmartIrService owner;

    SmartIrServiceConnection(SmartIrService owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        owner.smartIrService = SmartIrServiceStub.asInterface(binder);

        try {
            //Make sure that service version is compatible before allowing usage.
            String versionString = owner.smartIrService.getVersion();
            // The version must split into exactly three dot-separated parts to be checked; any
            // other count skips straight to registration.
            String[] versionArray = versionString.split("\\.");
            if (versionArray.length == 3) {
                    // A non-numeric part skips the check, like other part counts.
                    int versionInt;
                    try {
                        // Parts are packed as major*10000 + minor*100 + patch, so 2.1.3 gives
                        // 20103 and passes, while 1.9.9 gives 10909 and is refused; a minor or
                        // patch above 99 spills into the next place.
                        versionInt = Integer.valueOf(versionArray[0]) * 10000;
                        versionInt += Integer.valueOf(versionArray[1]) * 100;
                        versionInt += Integer.valueOf(versionArray[2]);
                    } catch (NumberFormatException e) {
                        versionInt = Integer.MAX_VALUE;
                    }

                if (versionInt < 20000) {
                    owner.versionCheckCallback.onReady();
                    owner.context.unbindService(owner.mServiceConnection);
                    return;
                }
            }

            owner.smartIrService.registerTransmitCallback(owner.mTransmitCallback);
            owner.smartIrService.registerReceiveCallback(owner.mReceiveCallback);

            // Cleared first, so a reconnect does not keep capabilities from an earlier binding;
            // each of the seven names is added only when the service reports it.
            owner.capabilitiesSet.clear();

            if (owner.smartIrService.getCapability("EnableSmartIr")) {
                owner.capabilitiesSet.add("EnableSmartIr");
            }

            if (owner.smartIrService.getCapability("DisableSmartIr")) {
                owner.capabilitiesSet.add("DisableSmartIr");
            }

            if (owner.smartIrService.getCapability("TransmitIrOnce")) {
                owner.capabilitiesSet.add("TransmitIrOnce");
            }

            if (owner.smartIrService.getCapability("StartTransmitting")) {
                owner.capabilitiesSet.add("StartTransmitting");
            }

            if (owner.smartIrService.getCapability("StopTransmitting")) {
                owner.capabilitiesSet.add("StopTransmitting");
            }

            if (owner.smartIrService.getCapability("StartReceiving")) {
                owner.capabilitiesSet.add("StartReceiving");
            }

            if (owner.smartIrService.getCapability("StopReceiving")) {
                owner.capabilitiesSet.add("StopReceiving");
            }

        } catch (RemoteException e) {
            // A RemoteException ends the setup at the failing call, so the steps after it do not
            // run and capabilitiesSet holds only the names added before it.
            Logger2.error(SmartIrService.LOG_TAG, SmartIrService.LOG_TAG, e);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.smartIrService = null;
        //If the service gets disconnected then try to bind to it again.
        if (!owner.connectService())
            Logger2.debug(SmartIrService.LOG_TAG, "Failed to bind to service :(");
    }
}
