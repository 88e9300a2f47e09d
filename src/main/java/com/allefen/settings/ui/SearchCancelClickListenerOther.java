package com.allefen.settings.ui;

import android.view.View;

/**
 * Clears the other-brands filter; SearchTextWatcher then shows the whole list again.
 */
class SearchCancelClickListenerOther implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    SearchCancelClickListenerOther(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.otherListFilter.getEditableText().clear();
    }
}
