package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class DeviceSetupStbCodeYesClickListener implements View.OnClickListener {
    final DeviceSetupFragment activity;

    DeviceSetupStbCodeYesClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // The yes button is disabled while the next step loads, so repeat taps are ignored.
        this.activity.yesButton.setClickable(false);
        this.activity.testBtnLayout.setVisibility(View.GONE);
        this.activity.testMsgLayout.setVisibility(View.VISIBLE);
        this.activity.showProgress(true);
        // The test limit depends on the device type and on whether the brand's active flag is "M",
        // ignoring case.
        this.activity.testPosition = DeviceUtils.getRequiredTestCount(2, "M".equalsIgnoreCase(this.activity.stbBrand.getActiveFlag()));
        this.activity.reminderCount = this.activity.reminderCount + 1;
        // In continue mode, confirmed codes pile up until reminderCount reaches the limit. Entries
        // are "functionId_binary" joined by "__", e.g. "a_b__c_d".
        if (this.activity.codesets.get(this.activity.codeIdx).getContinueMode() && this.activity.reminderCount < this.activity.testPosition) {
            if (TextUtils.isEmpty(this.activity.lastCommand)) {
                this.activity.lastCommand = this.activity.codesets.get(this.activity.codeIdx).getFunctionId() + "_" + this.activity.codesets.get(this.activity.codeIdx).getEncodedBinary();
            } else {
                this.activity.lastCommand = this.activity.lastCommand + "__" + this.activity.codesets.get(this.activity.codeIdx).getFunctionId() + "_" + this.activity.codesets.get(this.activity.codeIdx).getEncodedBinary();
            }
            Logger2.error(DeviceSetupFragment.TAG, "qStr=" + this.activity.lastCommand);
            this.activity.showStbTest();
        } else {
            // Past the limit, or without continue mode, the test resets and the next codesets are
            // fetched.
            this.activity.resetTestState();
            this.activity.fetchCodesets();
        }
        // A null field while building the event only skips the event; it is logged and the flow
        // goes on.
        try {
            new AnalyticsEvent().setEventId(157).setContextId(DeviceUtils.getContextId(this.activity.getArgs())).setBrand(this.activity.stbBrand.getBrandName()).setCodeset(String.valueOf(this.activity.codesetId)).setBrandId(this.activity.stbBrand.getId()).setActiveFlag(this.activity.stbBrand.getActiveFlag()).setHashedDeviceId(IrCodesetManager.getHashedDeviceId()).setCommand(this.activity.powerKey).setDeviceType(2).send();
        } catch (NullPointerException e) {
            Logger2.error(DeviceSetupFragment.TAG, e.getMessage());
        }
    }
}
