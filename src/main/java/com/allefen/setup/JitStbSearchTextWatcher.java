package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the STB list on each edit and tracks in stbSearchActive whether a search is in progress.
 */
class JitStbSearchTextWatcher implements TextWatcher {
    final JitSetupFragment fragment;
    JitStbSearchTextWatcher(JitSetupFragment frag) {
        fragment=frag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.stbAdapter.getFilter().filter(s);
        fragment.stbAdapter.notifyDataSetChanged();
        // Empty text means no active search, so the icon is shown, the cancel button hidden and
        // the flag cleared.
        if (s.length() == 0) {
            fragment.stbSearchIcon.setVisibility(View.VISIBLE);
            fragment.searchCancelBtn.setVisibility(View.GONE);
            fragment.stbSearchActive=false;
        } else {
            fragment.stbSearchIcon.setVisibility(View.GONE);
            fragment.searchCancelBtn.setVisibility(View.VISIBLE);
            fragment.stbSearchActive=true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
