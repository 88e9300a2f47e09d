package com.allefen.setup;

import android.os.Message;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.navigation.AppNavigator;
import com.allefen.social.SocialAccounts;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Map;

class IrCodesetMapCallback extends AsyncCallback<Map<String, IrCodeset>> {
    final DeviceSetupFragment activity;

    IrCodesetMapCallback(DeviceSetupFragment deviceSetupFragment, int queryId) {
        super(queryId);
        this.activity = deviceSetupFragment;
    }

    @Override // com.allefen.util.AsyncCallback
    public void run() {
        // Progress is hidden first so it goes away on both success and failure.
        this.activity.showProgress(false);
        if (!this.success) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get codes by codeset");
            DeviceUtils.showErrorDialog(this.activity.activity, this.activity.stbBrand.getBrandName(), null, null);
        } else {
            // The fetched codes are stored under the current codesetId before the device is added
            // anywhere.
            this.activity.stbDevice.loadCodesets(this.activity.codesetId, (Map<String, IrCodeset>) ((Map) this.result));
            this.activity.stbDevice.changeState(1);
            // The index set depends on the STB having power codes: {0, 1} with them, {1} without.
            this.activity.watchActivity.addDevice(this.activity.stbDevice, null, !DeviceUtils.hasPowerCode(this.activity.stbDevice.getData()) ? new Integer[]{1} : new Integer[]{0, 1});
            if (this.activity.tvDevice != null) {
                // A TV of type 10 without input codes is added with null indexes; every other TV
                // gets {0}.
                this.activity.watchActivity.addDevice(this.activity.tvDevice, null, (this.activity.tvDevice.getData().getDeviceType() == 10 && !DeviceUtils.hasInputCodes(this.activity.tvDevice.getData())) ? null : new Integer[]{0});
            }
            this.activity.eventHandler.sendMessage(Message.obtain(this.activity.eventHandler, 0, 8, 99));
            // The watch activity is inserted at index 0 only after both devices are attached.
            this.activity.room.addActivity(this.activity.watchActivity);
            // Account import needs a live, non-finishing activity and Samsung support; if either
            // is missing it is skipped.
            if (!(AppNavigator.currentActivity == null || AppNavigator.currentActivity.isFinishing() || !SocialAccounts.isSamsungSupported(Settings2.get(AppSettings.APP_CONTEXT)))) {
                SocialAccountSetup socialAccountSetup = new SocialAccountSetup(AppNavigator.currentActivity);
                // A missing library passes a null id rather than aborting the import.
                String libraryId = null;
                if (this.activity.library != null) {
                    libraryId = this.activity.library.getId();
                }
                socialAccountSetup.importDeviceAccount(this.activity.room, libraryId, this.activity.watchActivity, this.activity.tvDevice);
                socialAccountSetup.importDeviceAccount(this.activity.room, libraryId, this.activity.watchActivity, this.activity.stbDevice);
            }
            // The active flag is null when no STB brand is selected.
            AnalyticsEvent event = new AnalyticsEvent();
            event.setEventId(633).setContextId(DeviceUtils.getContextId(this.activity.getArgs())).setBrand(this.activity.stbDevice.getBrand()).setDeviceType(this.activity.stbDevice.getData().getDeviceType()).setActiveFlag(this.activity.stbBrand == null ? null : this.activity.stbBrand.getActiveFlag());
            if (this.activity.stbBrand != null) {
                event.setBrandId(this.activity.stbBrand.getId());
            }
            event.setHashedDeviceId(IrCodesetManager.getHashedDeviceId());
            event.setCodeset(String.valueOf(this.activity.codesetId));
            event.setProtocol("IR");
            event.send();
        }
    }
}
