/*
 * Hides the remote troubleshoot container inside the stored view and, if a callback was given,
 * reports failure to it with no result.
 */
package com.allefen.util;

import android.view.View;

import com.allefen.ui.ViewIds;

final class RemoteTroubleshootCancelListener
implements View.OnClickListener {
    final View view;
    final AsyncCallback callback;

    RemoteTroubleshootCancelListener(View view, AsyncCallback asyncCallback) {
        this.view = view;
        this.callback = asyncCallback;
    }

    @Override
    public void onClick(View clickedView) {
        // The container is hidden and takes no layout space.
        this.view.findViewById(ViewIds.popup_troubleshoot_remote_container).setVisibility(View.GONE);
        // The callback is optional; a null one skips reporting.
        if (this.callback != null) {
            this.callback.complete(false, null, null);
        }
    }
}
