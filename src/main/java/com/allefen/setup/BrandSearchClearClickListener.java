/*
 * Resets the brand search when its clear control is tapped. It empties the filter field, stores an
 * empty keyword in the fragment arguments, shows the search icon again and refocuses the field so
 * the soft keyboard reopens on it.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

class BrandSearchClearClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    BrandSearchClearClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View v) {
        // clear the keyword text field
        fragment.otherTvFilter.setText("");
        // reset filter
        fragment.arguments.putString("keyword", "");
        // show search icon
        fragment.searchIconOtherTv.setVisibility(View.VISIBLE);
        // show soft keyboard
        fragment.otherTvFilter.requestFocus();
        DeviceUtils.showKeyboard(fragment.context, fragment.otherTvFilter);
    }
}
