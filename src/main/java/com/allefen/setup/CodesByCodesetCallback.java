/*
 * Finishes set-top box setup once the codes for the chosen codeset arrive. On success it loads the
 * codes into the set-top device and finds or creates the activity the device belongs in. It adds
 * the device, removes any earlier category 1 or 10 device from that activity, selects the activity
 * in the room and notifies listeners of the change. It then may import a device account, sends an
 * analytics event and updates the skip button according to whether an old device was replaced. On
 * failure it shows an error dialog naming the set-top brand and stops.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.social.SocialAccounts;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Map;

class CodesByCodesetCallback extends AsyncCallback<Map<String, IrCodeset>> {

    final JitSetupFragment owner;

    CodesByCodesetCallback(final JitSetupFragment owner, final int requestId) {
        super(requestId);
        this.owner = owner;
    }

    @Override
    public void run() {
        // The loading view is hidden first, so it goes away on both the success path and the
        // failure path.
        owner.setLoadingViewVisible(false);
        if (!success) {
            Logger2.error(JitSetupFragment.TAG, "unable to get codes by codeset");
            DeviceUtils.showErrorDialog(owner.getActivity(), owner.stbBrand.getBrandName(),
                    null, null);
            return;
        }

        // The codes are loaded before the state change, so anything that reacts to state 1 already
        // finds the codeset in place.
        owner.stbDevice.loadCodesets(owner.codesetId, result);
        owner.stbDevice.changeState(1);

        // The activity name is the current room library's name when that room has a library, and
        // otherwise the display name of device type 2.
        String targetBrand;
        if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null) {
            targetBrand = DeviceUtils.getDeviceTypeName(owner.context, 2);
        } else {
            targetBrand = ContentRoomManager
                    .getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getName();
        }
        ActivityControl currentActivity = null;
        if (ControlManager.instance.getCurrentRoom() != null) {
            currentActivity = ControlManager.instance.getCurrentRoom().getCurrentActivity();
            // create a new activity if there is none or its device 1 has another category
            Device2 tv = currentActivity == null ? null : currentActivity.getDevice(1);
            // A new activity is created when the room has no current activity, or when its device
            // 1 has a category other than 1 or 10. A null device 1 keeps the existing activity.
            if (currentActivity == null || tv != null
                    && tv.getCategory() != 1
                    && tv.getCategory() != 10) {
                currentActivity = ActivityControl.create(targetBrand);
                owner.room.addActivity(currentActivity);
            }
        }
        // When the control manager has no current room, the fragment's own room supplies the
        // activity instead.
        if (currentActivity == null && owner.room != null) {
            currentActivity = owner.room.getCurrentActivity();
        }

        Device2 oldTv = null;
        // If there is still no activity, one is created. It is named after the set-top brand in
        // unsupported countries and after the target name otherwise.
        if (currentActivity == null) {
            currentActivity = ActivityControl
                    .create(owner.isNotSupportedCountry ? owner.stbDevice.getBrand()
                            : targetBrand);
            owner.room.addActivity(currentActivity);
        } else {
            // The device in slot 1 is remembered before the set-top box is added, so it can be
            // removed afterwards.
            oldTv = currentActivity.getDevice(1);
        }

        // The set-top box is added with the type list {0, 1} when its data has volume control, and
        // with {1} otherwise.
        currentActivity.addDevice(owner.stbDevice, null,
                !DeviceUtils.hasVolumeControl(owner.stbDevice.getData()) ? new Integer[]{1}
                        : new Integer[]{0, 1}
        );

        // remove the previous device of category 1 or 10
        if (oldTv != null
                && (oldTv.getCategory() == 1 || oldTv.getCategory() == 10)) {
            Integer[] types = null;
            // An old device of type 10 that has no power code is removed with a null type list.
            // Any other old device is removed with {0}.
            if (oldTv.getData().getDeviceType() == 10
                    && !DeviceUtils.hasPowerCode(oldTv.getData())) {
                types = null;
            } else {
                types = new Integer[]{0};
            }
            currentActivity.removeDevice(oldTv, null, types);
        }

        owner.room.canChangeTo(0);
        owner.room.canSelectActivity(currentActivity, 0);

        DeviceUtils.notifyDeviceSetupChanged();

        // import account
        if (owner.getActivity() != null
                && SocialAccounts.isSamsungSupported(Settings2.get(AppSettings.APP_CONTEXT))) {
            SocialAccountSetup accountSetup = new SocialAccountSetup(
                    owner.getActivity());
            String currentGuid = ContentRoomManager.getCurrentLibrary() != null ? ContentRoomManager
                    .getCurrentLibrary().getId() : null;
            accountSetup.importDeviceAccount(owner.room, currentGuid,
                    currentActivity, owner.stbDevice);
        }

        new AnalyticsEvent()
                .setEventId(633)
                .setContextId(DeviceUtils.getContextId(owner.getLaunchContext())).setBrand(owner.stbDevice.getBrand())
                .setDeviceType(owner.stbDevice.getCategory())
                .setActiveFlag(owner.stbBrand == null ? null : owner.stbBrand.getActiveFlag())
                .setBrandId((owner.stbBrand != null ? owner.stbBrand.getId() : null)).setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                .setCodeset(String.valueOf(owner.codesetId))
                .setProtocol("IR").send();

        // The skip button is told whether an earlier device was replaced in the activity.
        owner.updateSkipButton(oldTv != null);
    }
}
