package tv.peel.service.smartir;

import android.os.Binder;

/**
 * Stand-in for the binder stub of the OEM smart IR service's transmit callback (AIDL not
 * available here).
 */
public abstract class SmartIrTransmitCallbackStub extends Binder
{
    public abstract void onSuccess();

    public abstract void onFailure(SmartIrFailure failure);
}
