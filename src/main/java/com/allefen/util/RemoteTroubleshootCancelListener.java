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
        // 8 is View.GONE, so the container is hidden and takes no layout space.
        this.view.findViewById(ViewIds.popup_troubleshoot_remote_container).setVisibility(8);
        if (this.callback != null) {
            // Cancelling counts as a failed completion with no result, and only when a callback
            // was given.
            this.callback.complete(false, null, null);
        }
    }
}
