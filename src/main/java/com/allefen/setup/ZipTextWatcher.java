/*
 * Shows the clear zip button while the zip field holds text and hides it when the field is empty.
 */
package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * ZipTextWatcher.
 */
class ZipTextWatcher implements TextWatcher {
    final SetupAdapter fragment;
    final RegionSelectorViewHolder holder;

    ZipTextWatcher(SetupAdapter fragment, RegionSelectorViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    /**
     * Reads the field itself rather than the Editable passed in. Any text length above zero shows
     * the button.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        // display clear button depending on zip code entered
        if (holder.zipCodeText.getText().toString() != null
                && holder.zipCodeText.getText().toString().length() > 0) {
            holder.clearZipButton.setVisibility(View.VISIBLE);
        } else {
            holder.clearZipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if (holder.zipCodeText.isFocused()) {
        }
    }
}
