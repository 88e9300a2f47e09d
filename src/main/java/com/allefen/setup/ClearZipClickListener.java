/*
 * Handles the clear button beside the zip field by emptying the text and putting focus back on the
 * field.
 */
package com.allefen.setup;

import android.view.View;

/**
 * ClearZipClickListener
 */
class ClearZipClickListener implements View.OnClickListener {
    final SetupAdapter fragment;
    final RegionSelectorViewHolder holder;

    ClearZipClickListener(SetupAdapter fragment, RegionSelectorViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // clear the zip edit text
        holder.zipCodeText.setText("");
        // Focus goes back to the field so a new zip can be typed at once. Setting empty text also
        // fires any attached TextWatcher, such as ZipTextWatcher, which hides the clear button
        // when the field is empty.
        holder.zipCodeText.requestFocus();
    }
}
