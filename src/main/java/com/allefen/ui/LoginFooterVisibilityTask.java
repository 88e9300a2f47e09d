/*
 * Shows or hides the login footer on the fragment's root view and gives the row adapter the same
 * flag, so the adapter and the view agree on its visibility.
 */
package com.allefen.ui;

import android.view.View;

class LoginFooterVisibilityTask implements Runnable {
    final ContinueWatchingFragment owner;
    final boolean visible;
    LoginFooterVisibilityTask(ContinueWatchingFragment fragment, boolean visible) {
        this.owner = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        View loginFooter = this.owner.rootView.findViewById(ViewIds.login_footer);
        this.owner.rowAdapter.setLoginFooterVisible(this.visible);
        if (loginFooter != null) {
            loginFooter.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }
    }
}
