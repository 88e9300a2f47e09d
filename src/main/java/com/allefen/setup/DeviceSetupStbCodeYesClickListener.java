package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class DeviceSetupStbCodeYesClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    DeviceSetupStbCodeYesClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // The yes button is disabled while the next step loads, so repeat taps are ignored.
        this.fragment.yesButton.setClickable(false);
        this.fragment.testBtnLayout.setVisibility(View.GONE);
        this.fragment.testMsgLayout.setVisibility(View.VISIBLE);
        this.fragment.showProgress(true);
        // The test limit depends on the device type and on whether the brand's active flag is "M",
        // ignoring case.
        this.fragment.testPosition = DeviceUtils.getRequiredTestCount(2, "M".equalsIgnoreCase(this.fragment.stbBrand.getActiveFlag()));
        this.fragment.reminderCount = this.fragment.reminderCount + 1;
        // In continue mode, confirmed codes pile up until reminderCount reaches the limit. Entries
        // are "functionId_binary" joined by "__", e.g. "a_b__c_d".
        if (this.fragment.codesets.get(this.fragment.codeIdx).getContinueMode() && this.fragment.reminderCount < this.fragment.testPosition) {
            if (TextUtils.isEmpty(this.fragment.lastCommand)) {
                this.fragment.lastCommand = this.fragment.codesets.get(this.fragment.codeIdx).getFunctionId() + "_" + this.fragment.codesets.get(this.fragment.codeIdx).getEncodedBinary();
            } else {
                this.fragment.lastCommand = this.fragment.lastCommand + "__" + this.fragment.codesets.get(this.fragment.codeIdx).getFunctionId() + "_" + this.fragment.codesets.get(this.fragment.codeIdx).getEncodedBinary();
            }
            Logger2.error(DeviceSetupFragment.TAG, "qStr=" + this.fragment.lastCommand);
            this.fragment.showStbTest();
        } else {
            // Past the limit, or without continue mode, the test resets and the next codesets are
            // fetched.
            this.fragment.resetTestState();
            this.fragment.fetchCodesets();
        }
        // A null field while building the event only skips the event; it is logged and the flow
        // goes on.
        try {
            new AnalyticsEvent().setEventId(157).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setBrand(this.fragment.stbBrand.getBrandName()).setCodeset(String.valueOf(this.fragment.codesetId)).setBrandId(this.fragment.stbBrand.getId()).setActiveFlag(this.fragment.stbBrand.getActiveFlag()).setHashedDeviceId(IrCodesetManager.getHashedDeviceId()).setCommand(this.fragment.powerKey).setDeviceType(2).send();
        } catch (NullPointerException e) {
            Logger2.error(DeviceSetupFragment.TAG, e.getMessage());
        }
    }
}
