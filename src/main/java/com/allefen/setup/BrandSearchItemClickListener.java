/*
 * Handles a tap on a brand row. It stores the tapped Brand on the fragment as tvBrand and marks
 * its name selected in the adapter. It enables the button if one was given and hides the keyboard
 * while the filter field is visible, then calls fetchCodesets.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

class BrandSearchItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceSetupFragment fragment;
    final Button button;
    BrandSearchItemClickListener(DeviceSetupFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
        DeviceUtils.clearFocus(fragment.otherList, DeviceSetupFragment.TAG);
        // The item is read from the parent's own adapter by position, so the row tapped is the one
        // used even when the list is filtered.
        fragment.tvBrand = (Brand) parent.getAdapter().getItem(position);
        // set selection
        fragment.otherTvAdapter.setSelectedName(fragment.tvBrand.getBrandName());
        // enable button
        if(button != null) {
            button.setEnabled(true);
        }
        // force hide the keyboard
        if (fragment.otherTvFilter.getVisibility() == View.VISIBLE) {
            DeviceUtils.hideKeyboard(fragment.activity, fragment.activity.getWindow().getDecorView());
        }
        // Runs last, once tvBrand and the selection are already set.
        fragment.fetchCodesets();
    }
}
