/*
 * Second step of the save chain: after the IR code write for the command ends, it requests a
 * generated codeset id for the device category, brand, tested codeset and command.
 */
package com.allefen.settings.ui;

import com.allefen.control.IrCodesetManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class IrDbUpdateCallback extends AsyncCallback<String> {
    final IrCodesetTestFragment fragment;

    IrDbUpdateCallback(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(boolean success, String data, String message) {
        // Continues whether or not the write succeeded; the outcome is only logged.
        Logger2.debug(IrCodesetTestFragment.TAG, "update ir db:" + String.valueOf(success) + "/" + data);
        IrCodesetManager.generateCodeset(fragment.device.getCategory(), fragment.brand.getId(), fragment.codesetId, fragment.commandName, new CodesetIdCallback(this));
    }
}
