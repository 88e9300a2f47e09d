/*
 * Handles the codeset lookup for the chosen STB brand. On failure it shows an error dialog. On
 * success it loads the codes into the STB device and adds the STB, plus the TV if one exists, to
 * the watch activity. It then adds that activity to the room, may import social accounts and sends
 * a setup analytics event.
 */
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
    final DeviceSetupFragment fragment;

    IrCodesetMapCallback(DeviceSetupFragment deviceSetupFragment, int queryId) {
        super(queryId);
        this.fragment = deviceSetupFragment;
    }

    @Override // com.allefen.util.AsyncCallback
    public void run() {
        // The progress display stops first, so it is hidden on both the failure and the success
        // path.
        this.fragment.showProgress(false);
        if (!this.success) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get codes by codeset");
            DeviceUtils.showErrorDialog(this.fragment.activity, this.fragment.stbBrand.getBrandName(), null, null);
        } else {
            this.fragment.stbDevice.loadCodesets(this.fragment.codesetId, this.result);
            this.fragment.stbDevice.changeState(1);
            // The id array passed with the STB is {0, 1} when its data has a power code and {1}
            // otherwise.
            this.fragment.watchActivity.addDevice(this.fragment.stbDevice, null, !DeviceUtils.hasPowerCode(this.fragment.stbDevice.getData()) ? new Integer[]{1} : new Integer[]{0, 1});
            if (this.fragment.tvDevice != null) {
                // A TV of device type 10 without input codes is added with null; any other TV gets
                // {0}.
                this.fragment.watchActivity.addDevice(this.fragment.tvDevice, null, (this.fragment.tvDevice.getData().getDeviceType() == 10 && !DeviceUtils.hasInputCodes(this.fragment.tvDevice.getData())) ? null : new Integer[]{0});
            }
            // Message.obtain fills what 0, arg1 8 and arg2 99 for the fragment's event handler.
            this.fragment.eventHandler.sendMessage(Message.obtain(this.fragment.eventHandler, 0, 8, 99));
            this.fragment.room.addActivity(this.fragment.watchActivity);
            // Import runs only if a current activity exists and is not finishing, and the app
            // context passes isSamsungSupported.
            if (!(AppNavigator.currentActivity == null || AppNavigator.currentActivity.isFinishing() || !SocialAccounts.isSamsungSupported(Settings2.get(AppSettings.APP_CONTEXT)))) {
                SocialAccountSetup socialAccountSetup = new SocialAccountSetup(AppNavigator.currentActivity);
                // Stays null when the fragment has no library.
                String libraryId = null;
                if (this.fragment.library != null) {
                    libraryId = this.fragment.library.getId();
                }
                socialAccountSetup.importDeviceAccount(this.fragment.room, libraryId, this.fragment.watchActivity, this.fragment.tvDevice);
                socialAccountSetup.importDeviceAccount(this.fragment.room, libraryId, this.fragment.watchActivity, this.fragment.stbDevice);
            }
            AnalyticsEvent event = new AnalyticsEvent();
            // The active flag is null when no STB brand is set, and the brand id is added only
            // when one is.
            event.setEventId(633).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setBrand(this.fragment.stbDevice.getBrand()).setDeviceType(this.fragment.stbDevice.getData().getDeviceType()).setActiveFlag(this.fragment.stbBrand == null ? null : this.fragment.stbBrand.getActiveFlag());
            if (this.fragment.stbBrand != null) {
                event.setBrandId(this.fragment.stbBrand.getId());
            }
            event.setHashedDeviceId(IrCodesetManager.getHashedDeviceId());
            event.setCodeset(String.valueOf(this.fragment.codesetId));
            event.setProtocol("IR");
            event.send();
        }
    }
}
