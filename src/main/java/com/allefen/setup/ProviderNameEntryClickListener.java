package com.allefen.setup;

import android.view.View;

/**
 * Footer button on the list that switches to manual provider name entry.
 */
class ProviderNameEntryClickListener implements View.OnClickListener {
    final ReportMissingProviderFragment fragment;
    ProviderNameEntryClickListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.showProviderNameEntry();
    }
}
