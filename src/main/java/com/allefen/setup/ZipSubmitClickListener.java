/*
 * Submits the typed zip code when the adapter's zipMode is 1. The keyboard is hidden, the adapter
 * is reset to item type 0, and the zip is posted through postZipCode.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.Toast;

import com.allefen.ui.StringIds;
import com.allefen.util.DeviceUtils;

/**
 * Submits the entered zip code.
 */
class ZipSubmitClickListener implements View.OnClickListener {
    final SetupAdapter fragment;
    final RegionSelectorViewHolder holder;

    ZipSubmitClickListener(SetupAdapter fragment, RegionSelectorViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // In any other zipMode the click does nothing.
        if (fragment.zipMode == 1) {
            // Only empty text shows the toast; any character, even a space, counts as entered.
            if (holder.zipCodeText.getText().toString().length() > 0) {
                DeviceUtils.hideKeyboard(fragment.context, holder.zipCodeText);
                fragment.reset();
                fragment.addItemType(0);
                fragment.postZipCode(holder);
                // The listener view is shown right away, before any lineup arrives.
                fragment.listener.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(fragment.context, StringIds.empty_zip_code, Toast.LENGTH_LONG).show();
            }
        }
    }
}
