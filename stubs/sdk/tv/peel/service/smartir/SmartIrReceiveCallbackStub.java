package tv.peel.service.smartir;

import android.os.Binder;

/**
 * Stand-in for the binder stub of the OEM smart IR service's receive (learning) callback (AIDL not
 * available here).
 */
public abstract class SmartIrReceiveCallbackStub extends Binder
{
    public abstract void onSuccess(int frequency, String pattern);

    public abstract void onFailure(SmartIrFailure failure);
}
