/*
 * First step of the Apple TV fetch chain. It takes the codeset list fetched for a brand and type,
 * picks the first entry's id, and fetches all codes for that id into an AllIrCodesCallback. On
 * failure or an empty list it stops the progress indicator and logs the brand and type.
 */
package com.allefen.setup;

import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;

class CodesetsCallback extends AsyncCallback {

    final AppleTvSetupFragment fragment;

    CodesetsCallback(final AppleTvSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (success && !((ArrayList<IrCodeset>) result).isEmpty()) {
            // Only the first codeset is used. Its String id goes through Integer.parseInt, which
            // throws NumberFormatException for a non-numeric id.
            int codesetId = (Integer.parseInt(((ArrayList<IrCodeset>) result).get(0).getId()));
            IrCodesetManager.fetchCodesetsById(codesetId, new AllIrCodesCallback(this, codesetId));
        } else {
            fragment.getActivity().setProgressBarIndeterminateVisibility(false);
            Logger2.error(AppleTvSetupFragment.TAG, "getCodesets: " + fragment.brandName + " type: " + fragment.deviceType + " failed!\n" + message + "\n" + result);
        }
    }
}
