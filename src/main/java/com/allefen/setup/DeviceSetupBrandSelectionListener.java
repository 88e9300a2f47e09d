package com.allefen.setup;

import android.os.Message;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.Device2;
import com.allefen.ir.model.Brand;
import com.allefen.util.BrandListener;
import com.allefen.util.DeviceUtils;

class DeviceSetupBrandSelectionListener implements BrandListener {
    DeviceSetupBrandSelectionListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onSelectionCancelled(int deviceType) {

    }

    @Override
    public void onBrandSelected(int deviceType, Brand brand) {
        // Only device types 1, 10 and 2 are handled. Any other type changes no state and sends no
        // event or message.
        if (deviceType == 1) {
            setupFragment.tvBrand = brand;
            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setRoomId(String.valueOf(setupFragment.roomIndex)).setDeviceType(1)
                    .setBrand(setupFragment.tvBrand.getBrandName()).send();
            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setScreen("brand selection").setDeviceType(1).send();
            setupFragment.eventHandler.sendMessage(setupFragment.eventHandler.obtainMessage(0, 2, 4));
        } else if (deviceType == 10) {
            // Type 10 stores its brand in tvBrand, like type 1, and also sets the projector flag.
            setupFragment.isProjector = true;
            setupFragment.tvBrand = brand;
            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setRoomId(String.valueOf(setupFragment.roomIndex)).setDeviceType(10)
                    .setBrand(setupFragment.tvBrand.getBrandName()).send();
            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setScreen("brand selection").setDeviceType(10).send();
            // Same what value (0) and arg2 (4) as type 1; only arg1 differs, 3 here instead of 2.
            setupFragment.eventHandler.sendMessage(Message.obtain(setupFragment.eventHandler, 0, 3, 4));
        } else if (deviceType == 2) {
            setupFragment.stbBrand = brand;
            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setRoomId(String.valueOf(setupFragment.roomIndex)).setDeviceType(2)
                    .setBrand(setupFragment.stbBrand.getBrandName()).send();
            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setScreen("brand selection").setDeviceType(2).send();
            // The IR flag is true only when the brand name equals "tivo", ignoring case.
            boolean handleIR = "tivo".equalsIgnoreCase(setupFragment.stbBrand.getBrandName());
            // The new STB device is created and its state changed before the handler message is
            // sent.
            setupFragment.stbDevice = Device2.create(0, 2, setupFragment.stbBrand.getBrandName(), handleIR, null, -1, null, null, null);
            setupFragment.stbDevice.changeState(1);
            setupFragment.eventHandler.sendMessage(Message.obtain(setupFragment.eventHandler, 0, 7, 8));
        }
    }
}
