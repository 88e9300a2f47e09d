/*
 * Last step of the brand lookup chain: when the candidate IR codesets for a brand arrive, it
 * searches them for the resolved command using the parent BrandLookupCallback's activity, device
 * and final callback, which receives the outcome.
 */
package com.allefen.ui;

import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;

import java.util.List;

class CodesetLoadCallback extends AsyncCallback<List<IrCodeset>> {

    final BrandLookupCallback parent;
    final Brand brand;
    final String commandName;

    CodesetLoadCallback(BrandLookupCallback parent, Brand brand, String commandName) {
        this.parent = parent;
        this.brand = brand;
        this.commandName = commandName;
    }

    @Override
    public void run() {
        DeviceUtils.findIrCommand(parent.fragment.getActivity(), parent.control, brand, commandName, result, parent.callback);
    }
}
