/*
 * Handles a tap on the yes button during IR code testing: sends analytics event 157, then either
 * appends the tested code to the search text and sends the next code, or resets the search and
 * loads the codeset again. The fragment's codesets, codeIdx, searchPosition, pageIndex and
 * searchText carry the test progress between taps.
 */
package com.allefen.settings.ui;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class SendCodeClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    final RoomControl control;

    SendCodeClickListener(final DeviceSetupFragment fragment, final RoomControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public void onClick(final View v) {
        // disable yes button
        fragment.yesButton.setClickable(false);

        fragment.getActivity().setProgressBarIndeterminateVisibility(true);

        int roomId = control != null ? control.getRoomData().getPosition() : 1;
        new AnalyticsEvent().setEventId(157)
                .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                .setRoomId(String.valueOf(roomId))
                .setBrand(fragment.selectedBrand.getBrandName())
                .setBrandId(fragment.selectedBrand.getId())
                .setActiveFlag(fragment.selectedBrand.getActiveFlag())
                .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                .setCodeset(String.valueOf(fragment.codesetId))
                .setCommand(fragment.keyName)
                .setDeviceType(fragment.deviceType)
                .send();

        // pageIndex becomes the number of tests required for this device type, with the flag true
        // when the brand's active flag is "M" in any case.
        fragment.pageIndex = DeviceUtils.getRequiredTestCount(fragment.deviceType,
                "M".equalsIgnoreCase(fragment.selectedBrand.getActiveFlag()));
        fragment.searchPosition++;
        Logger2.debug(DeviceSetupFragment.TAG, "curListIdx=" + fragment.codeIdx);

        Boolean fnContinue = fragment.codesets.get(fragment.codeIdx)
                .getContinueMode();
        Logger2.debug(DeviceSetupFragment.TAG, "fnContinue=" + fnContinue);

        // Example: with pageIndex 3 and continue mode on, searchPosition 1 becomes 2 and another
        // code is sent; the next tap makes it 3, not below 3, so the search is reset and the
        // codeset reloaded.
        if (fnContinue && fragment.searchPosition < fragment.pageIndex) {
            if (TextUtils.isEmpty(fragment.searchText)) {
                // Codes are stored as functionId_encodedBinary and joined with "__", e.g. "f1_b1"
                // and then "f1_b1__f2_b2".
                fragment.searchText = fragment.codesets.get(fragment.codeIdx)
                        .getFunctionId()
                        + "_"
                        + fragment.codesets.get(fragment.codeIdx)
                        .getEncodedBinary();
            } else {
                fragment.searchText = fragment.searchText
                        + "__"
                        + fragment.codesets.get(fragment.codeIdx)
                        .getFunctionId()
                        + "_"
                        + fragment.codesets.get(fragment.codeIdx)
                        .getEncodedBinary();
            }
            Logger2.debug(DeviceSetupFragment.TAG, "qStr=" + fragment.searchText);

            // send the next code
            fragment.proceedToTest(control);
        } else {
            // clear the previous search position and text
            fragment.resetSearch();

            fragment.testStatusMsg.setVisibility(View.GONE);

            // load the codeset again
            fragment.loadCodesetById(control);
        }
    }
}
