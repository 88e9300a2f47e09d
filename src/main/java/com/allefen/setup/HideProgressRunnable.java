/*
 * Runs after a failed code-map fetch. It hides the activity's progress indicator while the
 * fragment is still attached, then shows the no-codes dialog. It reaches the fragment through the
 * map callback and then the list callback.
 */
package com.allefen.setup;

import com.allefen.main.MainRemoteActivity;

class HideProgressRunnable implements Runnable {
    final IrCodesMapCallback parent;

    HideProgressRunnable(IrCodesMapCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.callback.f.getActivity() != null)
            ((MainRemoteActivity) parent.callback.f.getActivity()).setProgressVisible(false);

        parent.callback.f.showNoCodesDialog();
    }
}
