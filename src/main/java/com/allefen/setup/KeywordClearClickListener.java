/*
 * Clears the keyword search when tapped. It empties the filter field, shows the search icon,
 * stores an empty keyword in the fragment arguments and refocuses the field so the soft keyboard
 * reopens.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

class KeywordClearClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    KeywordClearClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View v) {
        // clear the keyword text field
        fragment.otherTvFilter.setText("");
        fragment.searchIconOtherTv.setVisibility(View.VISIBLE);
        // reset filter
        fragment.arguments.putString("keyword", "");
        // show soft keyboard
        fragment.otherTvFilter.requestFocus();
        DeviceUtils.showKeyboard(fragment.context, fragment.otherTvFilter);
    }
}
