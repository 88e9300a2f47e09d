package com.allefen.setup;

import android.os.Message;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Map;

/**
 * Stores the IR codes loaded for the chosen codeset and moves setup on.
 */
class DeviceSetupTvIrCodesCallback extends AsyncCallback<Map<String, IrCodeset>> {
    DeviceSetupTvIrCodesCallback(DeviceSetupTvCodeYesClickListener testListener, int i) {
        super(i);
        this.testListener = testListener;
    }

    final DeviceSetupTvCodeYesClickListener testListener;

    @Override
    public void run() {
        // Progress is hidden on both success and failure.
        testListener.setupFragment.showProgress(false);
        // On failure tvDevice is left unchanged, and DeviceUtils.showErrorDialog gets the brand name, a value
        // derived from deviceType, and powerKey.
        if (!success) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to getAllIrCodesByCodesetid");
            DeviceUtils.showErrorDialog(testListener.setupFragment.activity, testListener.setupFragment.tvBrand.getBrandName(),
                    DeviceUtils.getDeviceTypeName(testListener.setupFragment.context, testListener.setupFragment.deviceType), testListener.setupFragment.powerKey);
        } else {
            // The loaded codes are stored under codesetId before the device state is changed.
            testListener.setupFragment.tvDevice.loadCodesets(testListener.setupFragment.codesetId, result);
            testListener.setupFragment.tvDevice.changeState(1);
            // Without "setup_google_tv", the message goes out only when watchActivity is set. With
            // it, the message always goes out. Both send what 0, arg1 2, arg2 7.
            if (!testListener.setupFragment.arguments.containsKey("setup_google_tv")) {
                if (testListener.setupFragment.watchActivity != null) {
                    // deviceMode is set only on the path without "setup_google_tv".
                    testListener.setupFragment.deviceMode = 2;
                    testListener.setupFragment.eventHandler.sendMessage(Message.obtain(testListener.setupFragment.eventHandler,
                            0, 2, 7));
                }
            } else {
                testListener.setupFragment.eventHandler.sendMessage(Message.obtain(testListener.setupFragment.eventHandler,
                        0,
                        2,
                        7));
            }
            // The event is sent on every success, even when no handler message went out. tvBrand
            // may be null here, so its fields fall back to null.
            new AnalyticsEvent().setEventId(633).setContextId(DeviceUtils.getContextId(testListener.setupFragment.getArgs())).setBrand(
                    testListener.setupFragment.tvDevice.getBrand()).setDeviceType(testListener.setupFragment.deviceType).setActiveFlag(
                    testListener.setupFragment.tvBrand == null ? null : testListener.setupFragment.tvBrand.getActiveFlag()).setBrandId(
                    testListener.setupFragment.tvBrand != null ? testListener.setupFragment.tvBrand.getId() : null).setHashedDeviceId(
                    IrCodesetManager.getHashedDeviceId()).setCodeset(String.valueOf(testListener.setupFragment.tvDevice.getId())).setProtocol("IR").send();
        }
    }
}
