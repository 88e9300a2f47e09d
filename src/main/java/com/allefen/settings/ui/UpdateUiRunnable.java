package com.allefen.settings.ui;

import android.view.View;

/**
 * On the main thread after the brand list changed: hides the sticky header and returns the list
 * to its first row.
 */
class UpdateUiRunnable implements Runnable {
    final DeviceSetupFragment fragment;

    UpdateUiRunnable(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.headerLayout.setVisibility(View.GONE);
        fragment.stbBrandsList.scrollToPosition(0);
    }
}
