package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * The country in use saved again by a setup that has no guide step (JitSetupFragment.openGuideSetup):
 * nothing waits on it, the answer (whether the country has guides) is only logged.
 */
class CountrySavedCallback extends AsyncCallback<Boolean> {

    static final String TAG = CountrySavedCallback.class.getName();

    @Override
    public void complete(boolean success, Boolean known, String message) {
        Logger2.debug(TAG, "country saved, with guides: " + known);
    }
}
