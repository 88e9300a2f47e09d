/*
 * Last step of the save chain: after the new IR codes are stored, it points the device's record
 * from its starting codeset id to savedId; a failed write ends the chain.
 */
package com.allefen.settings.ui;

import com.allefen.data.DataManager;

class CodesetSaveCallback extends com.allefen.util.AsyncCallback<String> {
    final CodesetIdCallback owner;

    CodesetSaveCallback(CodesetIdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, String data, String message) {
        if (success)
            DataManager.getInstance().updateDeviceCodesetId(owner.owner.fragment.device.getDeviceId(), owner.owner.fragment.deviceCodesetId, owner.owner.fragment.savedId);
    }
}
