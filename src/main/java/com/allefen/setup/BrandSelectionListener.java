/*
 * Reacts to the result of a brand picker for the setup fragment, branching on the numeric device
 * type. Types 1 and 10 take the TV path, 2 takes the set-top box path, and any other value is
 * ignored. A pick stores the brand on the fragment, sends analytics events 155 and 117, and hands
 * off to the fragment's TV or set-top setup. A cancel rolls back the TV device and activity this
 * flow created, then either continues toward rendering or opens the guide setup, depending on the
 * fragment's unsupported-country flag.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.ir.model.Brand;
import com.allefen.ui.StringIds;
import com.allefen.util.BrandListener;
import com.allefen.util.DeviceUtils;

class BrandSelectionListener implements BrandListener {

    final JitSetupFragment owner;

    BrandSelectionListener(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBrandSelected(final int deviceType, final Brand brand) {
        switch (deviceType) {
            case 1:
            case 10:
                owner.tvBrand = brand;
                // The reported device type is 10 when the pick came from type 10 and 1 otherwise;
                // event 117 below applies the same rule with the test reversed.
                new AnalyticsEvent().setEventId(155)
                        .setContextId(DeviceUtils.getContextId(owner.getArgs())).setRoomId(String.valueOf(owner.roomId))
                        .setDeviceType(deviceType == 10 ? 10 : 1)
                        .setBrand(owner.tvBrand.getBrandName()).send();

                new AnalyticsEvent().setEventId(117)
                        .setContextId(DeviceUtils.getContextId(owner.getArgs())).setScreen("brand selection")
                        .setDeviceType(deviceType != 10 ? 1 : 10).send();

                // run devices setup
                owner.resetBrandSelection();
                // The brand selection is reset before TV setup starts with the new brand.
                owner.setupTvBrand();
                break;

            case 2:
                owner.stbBrand = brand;
                new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(owner.getArgs())).setRoomId(String.valueOf(owner.roomId)).setDeviceType(2).setBrand(owner.stbBrand.getBrandName()).send();
                new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(owner.getArgs())).setScreen("brand selection").setDeviceType(2).send();
                owner.refreshStbDevice();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelectionCancelled(final int deviceType) {
        switch (deviceType) {
            case 1:
            case 10:
                // need to revert the rooms devices, activites changes if there is any
                if (owner.tvDevice != null) {
                    // The device is detached from the TV activity, when there is one, before
                    // ControlManager drops it and the field is cleared.
                    if (owner.tvActivity != null)
                        owner.tvActivity.detachDevice(owner.tvDevice);
                    ControlManager.instance.removeDevice(owner.tvDevice);
                    owner.tvDevice = null;
                }
                // remove the Room activity
                if (owner.tvActivity != null && owner.existingActivity == null) {
                    // Only an activity this flow created is removed; when existingActivity is set,
                    // the room keeps its TV activity.
                    owner.room.removeActivity(owner.tvActivity);
                    ControlManager.instance.removeActivity(owner.tvActivity);
                    owner.tvActivity = null;
                }
                if (!owner.isNotSupportedCountry) {
                    // A fresh activity named from the my_room string takes the place of the
                    // removed one before ensureUserThenRender(false) continues.
                    owner.tvActivity = ActivityControl.create(owner.context.getString(StringIds.my_room));
                    owner.room.addActivity(owner.tvActivity);
                    owner.ensureUserThenRender(false);
                } else {
                    owner.openGuideSetup(false);
                }
                break;

            case 2:
                if (!owner.isNotSupportedCountry) {
                    // Cancelling the set-top step continues setup with false, while the continue
                    // button passes true; unsupported countries open the guide setup with true
                    // here, but with false on the TV path.
                    JitSetupFragment.continueSetup(owner, false);
                } else {
                    owner.openGuideSetup(true);
                }
                break;

            default:
                break;
        }

    }
}
