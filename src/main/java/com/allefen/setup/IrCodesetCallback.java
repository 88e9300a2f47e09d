/*
 * Handles the candidate IR codesets fetched for the chosen brand and device type. On success it
 * stores them, takes the first one's function name as currentKey, puts the first codeset on
 * tvDevice and starts an IR test. On failure it fetches again for the "PowerOn" function through
 * IrCodesetRetryCallback.
 */
package com.allefen.setup;

import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

class IrCodesetCallback extends AsyncCallback<List<IrCodeset>> {
    final JitSetupFragment fragment;
    IrCodesetCallback(JitSetupFragment frag, int resources) {
        super(resources);
        fragment=frag;
    }

    @Override
    public void run() {
        if(!success) {
            fragment.setLoadingViewVisible(false);
            Logger2.warn(JitSetupFragment.TAG, "unable to get all possible ir by func name: Power for device type: " +  fragment.deviceType + " -- brand: " + fragment.tvBrand.getId());
            // currentKey is set before the retry so that the retry's error dialog names "PowerOn".
            fragment.currentKey = "PowerOn";
            IrCodesetManager.fetchPossibleIrByFuncName(fragment.currentKey, fragment.deviceType, fragment.tvBrand.getId(), fragment.country, new IrCodesetRetryCallback(this, 1));
        }
        else {
            fragment.setLoadingViewVisible(false);
            fragment.codesets = result;
            // With an empty list, currentKey keeps its previous value and no test runs.
            if(!fragment.codesets.isEmpty()) {
                fragment.currentKey = fragment.codesets.get(0).getFunctionName();
            }
            Logger2.debug(JitSetupFragment.TAG, "IR list codesetList=" + fragment.codesets.toString());
            Logger2.debug(JitSetupFragment.TAG, "IR list testCommand=" + fragment.currentKey);
            // Testing always starts at index 0, matching the codeset whose ID is parsed below.
            fragment.codeIdx = 0;
            if(!fragment.codesets.isEmpty()) {
                // Integer.parseInt throws NumberFormatException if the ID string is not a decimal
                // integer.
                fragment.codesetId = Integer.parseInt(fragment.codesets.get(0).getId());
                fragment.tvDevice.getData().putCodeset(fragment.currentKey, fragment.codesets.get(fragment.codeIdx));
                JitSetupFragment.runIrTest(fragment, fragment.tvDevice);
            }
        }
    }
}
