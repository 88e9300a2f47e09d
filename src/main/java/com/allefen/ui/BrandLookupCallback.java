/*
 * Handles a brand lookup for a device and maps the command name to the one used for IR lookups:
 * aliases are resolved, then "." and "#" become "Dot" and "Pound". With a brand it fetches
 * candidate codesets by device type, brand id and stored country code, and CodesetLoadCallback
 * finishes the search; without one it searches directly. success, result and message come from
 * AsyncCallback and must be set before run.
 */
package com.allefen.ui;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.Brand;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;

class BrandLookupCallback extends AsyncCallback<Brand> {

    final ControlPadFragment fragment;
    final String commandName;
    final Device2 control;
    /**
     * Receives the final outcome; when it is null a failed lookup is dropped without notice.
     */
    final AsyncCallback callback;

    BrandLookupCallback(ControlPadFragment fragment, String commandName, Device2 control, AsyncCallback callback) {
        this.fragment = fragment;
        this.commandName = commandName;
        this.control = control;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the brand lookup fails, callback is completed with false.
        if (success) {
            String realCommand;
            if (IrCodesetManager.hasAlias(commandName))
                realCommand = IrCodesetManager.resolveAlias(commandName);
            else
                realCommand = commandName;
            if (".".equalsIgnoreCase(realCommand))
                realCommand = "Dot";
            else if ("#".equalsIgnoreCase(realCommand))
                realCommand = "Pound";
            final String finalCommand = realCommand;
            final Brand brand = result;
            if (brand != null) {
                IrCodesetManager.fetchPossibleIrByFuncName(finalCommand, control.getData().getDeviceType(), brand.getId(), Settings2.get(AppSettings.COUNTRY_ISO_CODE), new CodesetLoadCallback(this, brand, finalCommand));
            } else {
                DeviceUtils.findIrCommand(fragment.getActivity(), control, null, finalCommand, null, callback);
            }
        } else if (callback != null) {
            callback.complete(false, null, message);
        }
    }
}
