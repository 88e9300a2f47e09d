package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Handles a confirmed test key press. It records analytics, then either moves on to the next key
 * to test or fetches all codes for the chosen codeset.
 */
class TvCodeYesClickListener implements View.OnClickListener {

    final JitSetupFragment owner;

    TvCodeYesClickListener(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The button stays unclickable and loading stays shown until the next step takes over.
        owner.yesBtn.setClickable(false);
        owner.setLoadingViewVisible(true);

        // A missing brand only loses the analytics event; the exception is logged and setup
        // continues.
        try {
            new AnalyticsEvent()
                    .setEventId(157)
                    .setContextId(DeviceUtils.getContextId(owner.getLaunchContext()))
                    .setRoomId(String.valueOf(owner.roomId))
                    .setDeviceType(owner.deviceType)
                    .setBrandId(owner.tvBrand.getId())
                    .setCommand(owner.currentKey)
                    .setActiveFlag(owner.tvBrand.getActiveFlag())
                    .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                    .setBrand(owner.tvBrand.getBrandName())
                    .setCodeset(String.valueOf(owner.codesetId))
                    .send();
        } catch (NullPointerException e) {
            Logger2.error(JitSetupFragment.TAG, e.getMessage());
        }

        // The number of keys to test depends on whether the brand's active flag is "M", compared
        // case-insensitively.
        owner.deviceSetupMode = DeviceUtils.getRequiredTestCount(1, "M".equalsIgnoreCase(owner.tvBrand.getActiveFlag()));

        owner.codeIndex++;

        // remaining keys to test?
        if (owner.codesets.get(owner.codeIdx).getContinueMode() == true
                && owner.codeIndex < owner.deviceSetupMode) {
            // Joins function id and encoded binary with "_", and separates entries with "__", e.g.
            // "a_x__b_y".
            if (TextUtils.isEmpty(owner.codeKey)) {
                owner.codeKey = owner.codesets.get(owner.codeIdx).getFunctionId()
                        + "_" + owner.codesets.get(owner.codeIdx).getEncodedBinary();
            } else {
                owner.codeKey += "__" + owner.codesets.get(owner.codeIdx).getFunctionId()
                        + "_" + owner.codesets.get(owner.codeIdx).getEncodedBinary();
            }

            Logger2.debug(JitSetupFragment.TAG, "qStr=" + owner.codeKey);
            owner.showTvTest();
        } else {
            owner.resetBrandSelection();
            IrCodesetManager.fetchCodesetsById(owner.codesetId, new CodesByIdCallback(this, 1));
        }
    }
}
