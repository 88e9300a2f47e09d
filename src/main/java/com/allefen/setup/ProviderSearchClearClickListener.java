package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

/**
 * Clearing the text lets the text watcher restore the full list and the icons. The keyboard is
 * then reopened on the search field.
 */
class ProviderSearchClearClickListener implements View.OnClickListener {
    final ReportMissingProviderFragment fragment;
    ProviderSearchClearClickListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
        fragment.searchIcon.setVisibility(View.VISIBLE);
        fragment.args.putString("keyword", "");
        fragment.searchEdit.requestFocus();
        DeviceUtils.showKeyboard(fragment.getActivity(), fragment.searchEdit);
    }
}
