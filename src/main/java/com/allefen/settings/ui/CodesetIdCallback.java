/*
 * Third step of the save chain that starts in IrCodesetTestFragment.finishTest. It receives the id
 * generated for the tested codeset and stores it on the fragment as savedId. It then sends an
 * analytics event that pairs the original values with the tested ones, writes the new IR codes
 * under that id, and passes the result to CodesetSaveCallback.
 */
package com.allefen.settings.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.IrCodesetManager;
import com.allefen.data.DataManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class CodesetIdCallback extends AsyncCallback<Integer> {
    final IrDbUpdateCallback owner;

    CodesetIdCallback(IrDbUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, Integer data, String message) {
        // On failure nothing else runs, so savedId keeps its earlier value (0 unless set before)
        // and neither the event nor the code write happens.
        if (success) {
            owner.fragment.savedId = data;
            Logger2.debug(IrCodesetTestFragment.TAG, "update ir isInput:" + String.valueOf(owner.fragment.inputFlag)
                    + " codesetid:" + String.valueOf(owner.fragment.device.getId()) + "/" + String.valueOf(owner.fragment.savedId)
                    + " update IR freuency: " + owner.fragment.testFrequency + ", " + owner.fragment.testIrCode);
            // The event pairs the device's starting codeset id, ues and function id with the
            // tested codeset id, ues and function id. The numeric event and context ids are sent
            // as given.
            new AnalyticsEvent()
                    .setEventId(665)
                    .setContextId(105)
                    .setUserId(ContentRoomManager.getUser().getId())
                    .setCountryCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString())
                    .setCodeset(String.valueOf(owner.fragment.deviceCodesetId))
                    .setUsedCodesets(String.valueOf(owner.fragment.codesetId))
                    .setDeviceType(owner.fragment.device.getCategory())
                    .setCommand(owner.fragment.commandName)
                    .setActiveFlag(owner.fragment.brand.getActiveFlag())
                    .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                    .setBrand(owner.fragment.device.getBrand())
                    .setUes(owner.fragment.ues)
                    .setUsedUes(owner.fragment.testUes)
                    .setFuncId(owner.fragment.functionId)
                    .setUsedFuncId(owner.fragment.testFunctionId)
                    .send();
            // Passing this callback lets CodesetSaveCallback reach the fragment through
            // owner.owner and read the savedId that was set above.
            DataManager.getInstance().updateNewIrCodes(owner.fragment.device.getId(), owner.fragment.savedId, owner.fragment.ues, owner.fragment.commandName, owner.fragment.device.getCodesets(), new CodesetSaveCallback(this));
        }
    }
}
