package com.allefen.settings.ui;

import com.allefen.navigation.AppNavigator;
import com.allefen.util.AsyncCallback;

class ResultCallback2 extends AsyncCallback<String> {

    final ResetAppDialogListener owner;

    ResultCallback2(final ResetAppDialogListener owner) {
        this.owner = owner;
    }

    /**
     * Ignores success, data and message: every completion, failed or not, starts the setup flow.
     */
    @Override
    public void complete(boolean success, String data, String message) {
        AppNavigator.startSetupFlow();
    }
}
