package com.allefen.settings.ui;

import com.allefen.control.ControlManager;
import com.allefen.util.AsyncCallback;

class ReloadControlsCallback extends AsyncCallback<String> {

    final ResetAppDialogListener owner;

    ReloadControlsCallback(final ResetAppDialogListener owner) {
        this.owner = owner;
    }

    /**
     * Ignores success, data and message: every completion, failed or not, loads the controls
     * again as a start does; with no user left, that load starts the setup flow, once
     * (BaseApplication.loadHome, StartupCallback).
     */
    @Override
    public void complete(boolean success, String data, String message) {
        ControlManager.load();
    }
}
