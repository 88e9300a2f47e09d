package com.allefen.settings.ui;

import android.view.View;

/**
 * Clears the set-top box brand filter; its text watcher then shows the whole list again.
 */
class SearchCancelClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    SearchCancelClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stbListFilter.getEditableText().clear();
    }
}
