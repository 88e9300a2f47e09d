/*
 * Receives the IR codesets found for a brand and either fetches the codes of the first codeset by
 * id or, on failure or an empty list, posts CodesetFailureTask through ThreadManager.postMain. The
 * fragment and room are kept so the follow-up callback and tasks can reach them.
 */
package com.allefen.settings.ui;

import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;

/**
 * IR codeset loading asynchronous callback.
 *
 */
class CodesetLoadCallback extends AsyncCallback<List<IrCodeset>> {
    final DeviceSetupFragment fragment;
    final RoomControl control;

    CodesetLoadCallback(final DeviceSetupFragment fragment, final RoomControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public void run() {
        // success and result come from AsyncCallback; an empty list is handled as a failure
        // because there is no codeset id to fetch.
        if (success && !result.isEmpty()) {
            // load the codes using one of the codesets
            final int codesetid = Integer.parseInt(result.get(0)
                    .getId());
            IrCodesetManager.fetchCodesetsById(codesetid,
                    new CodesetFetchCallback(this, codesetid));
        } else {
            ThreadManager.postMain(DeviceSetupFragment.TAG, DeviceSetupFragment.TAG, new CodesetFailureTask(this));
        }
    }
}
