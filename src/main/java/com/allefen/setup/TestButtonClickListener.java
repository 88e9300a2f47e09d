package com.allefen.setup;

import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.main.MainRemoteActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Click listener for the yes button while testing a codeset:
 * records the test and either keeps testing the current codeset
 * or resets the test state and loads the codeset list
 *
 */
class TestButtonClickListener implements View.OnClickListener {
    final DeviceSetupFragment2 f;

    TestButtonClickListener(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public void onClick(View view) {
        // Disabled first so further taps don't start another round while this one runs.
        f.yesBtn.setClickable(false);

        if (f.getActivity() != null)
            ((MainRemoteActivity) f.getActivity()).setProgressVisible(true);

        // Room id 1 is reported when there is no room.
        final int roomId = f.room == null ? 1 : f.room.getRoomData().getRoomId();
        new AnalyticsEvent().setEventId(157)
                .setContextId(DeviceUtils.getContextId(f.getArgs()))
                .setRoomId(String.valueOf(roomId))
                .setBrand(f.selectedBrand.getBrandName())
                .setBrandId(f.selectedBrand.getId())
                .setActiveFlag(f.selectedBrand.getActiveFlag())
                .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                .setCodeset(String.valueOf(f.codesetId))
                .setCommand(f.testCommand)
                .setDeviceType(f.deviceType)
                .send();


        // The repeat count depends on the device type and on whether the brand's active flag is
        // "M", ignoring case.
        int val2compare = DeviceUtils.getRequiredTestCount(f.deviceType,
                "M".equalsIgnoreCase(f.selectedBrand.getActiveFlag()));

        f.initialValue = val2compare;
        // testStep counts confirmed taps. With a repeat count of 3, a continue-mode codeset is
        // tested again after steps 1 and 2, and step 3 resets the state.
        f.testStep++;

        // continue-mode codesets are tested again until the repeat count is reached
        if (f.codesets.get(f.codeIdx).getContinueMode() && f.testStep < f.initialValue) {
            // testCode grows by one function_binary pair per confirmed step, with pairs joined by
            // "__".
            if (TextUtils.isEmpty(f.testCode))
                f.testCode = f.codesets.get(f.codeIdx).getFunctionId() + "_" + f.codesets.get(f.codeIdx).getEncodedBinary();
            else
                f.testCode += "__" + f.codesets.get(f.codeIdx).getFunctionId() + "_" + f.codesets.get(f.codeIdx).getEncodedBinary();

            Logger2.debug(DeviceSetupFragment2.TAG, "qStr=" + f.testCode);

            f.startDeviceTest();
        } else { //This command has passed all tests, reset test state for next button
            f.resetTestState();

            f.loadCodesetList();
        }

        // The setup-done event is sent only once; the flag is set after the event is sent.
        if (!Settings2.getOrDefault(AppSettings.REMOTE_SETUP_DONE, false)) {
            new AnalyticsEvent().setEventId(130)
                    .setContextId(DeviceUtils.getContextId(f.getArgs()))
                    .setType("REMOTE")
                    .send();
            Settings2.set(AppSettings.REMOTE_SETUP_DONE, true);
        }
    }
}
