package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Click listener for the test screen's yes button.
 */
class DeviceSetupTvCodeYesClickListener implements View.OnClickListener {
    DeviceSetupTvCodeYesClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View v) {
        // The button is made unclickable before any work, so repeat taps are not taken while this
        // runs or the fetch is pending.
        setupFragment.yesButton.setClickable(false);
        setupFragment.showProgress(true);
        // A NullPointerException while building the event is only logged; the handler goes on.
        try {
            new AnalyticsEvent().setEventId(157).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setRoomId(String.valueOf(setupFragment.roomIndex)).setDeviceType(
                    setupFragment.deviceType).setBrandId(setupFragment.tvBrand.getId()).setActiveFlag(setupFragment.tvBrand.getActiveFlag()).setHashedDeviceId(
                    IrCodesetManager.getHashedDeviceId()).setBrand(setupFragment.tvBrand.getBrandName()).setCommand(setupFragment.powerKey).setCodeset(
                    String.valueOf(setupFragment.codesetId)).send();
        } catch (NullPointerException e) {
            Logger2.error(DeviceSetupFragment.TAG, e.getMessage());
        }
        // testPosition depends only on whether the brand's active flag equals "M", ignoring case.
        setupFragment.testPosition = DeviceUtils.getRequiredTestCount(1, "M".equalsIgnoreCase(setupFragment.tvBrand.getActiveFlag()));
        setupFragment.reminderCount += 1;
        // Continue-mode codesets keep collecting commands while the tap count stays below
        // testPosition.
        if (setupFragment.codesets.get(setupFragment.codeIdx).getContinueMode() &&
                setupFragment.reminderCount < setupFragment.testPosition) {
            if (TextUtils.isEmpty(setupFragment.lastCommand)) {
                setupFragment.lastCommand = setupFragment.codesets.get(setupFragment.codeIdx).getFunctionId() + "_" + setupFragment.codesets.get(
                        setupFragment.codeIdx).getEncodedBinary();
            } else {
                // Commands are joined as functionId_encodedBinary with "__" between them, e.g.
                // "A_x__B_y".
                setupFragment.lastCommand = setupFragment.lastCommand + "__" + setupFragment.codesets.get(
                        setupFragment.codeIdx).getFunctionId() + "_" + setupFragment.codesets.get(setupFragment.codeIdx).getEncodedBinary();
            }
            Logger2.debug(DeviceSetupFragment.TAG, "qStr=" + setupFragment.lastCommand);
            setupFragment.showTestScreen();
        } else {
            // Otherwise the test state is reset and the full codeset is fetched by id;
            // DeviceSetupTvIrCodesCallback carries setup on.
            setupFragment.resetTestState();
            IrCodesetManager.fetchCodesetsById(setupFragment.codesetId, new DeviceSetupTvIrCodesCallback(this, 1));
        }
    }
}
