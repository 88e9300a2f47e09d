/*
 * Runs after the codeset list lookup fails or comes back empty. It hides progress while the
 * fragment still has an activity, then shows the no-codes dialog through the list callback's
 * fragment.
 */
package com.allefen.setup;

import com.allefen.main.MainRemoteActivity;

class HideProgressRunnable2 implements Runnable {
    final CodesetListCallback parent;

    HideProgressRunnable2(CodesetListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.f.getActivity() != null)
            ((MainRemoteActivity) parent.f.getActivity()).setProgressVisible(false);

        parent.f.showNoCodesDialog();
    }
}
