/*
 * Handles a tap on a brand row. It hides the keyboard, clears focus, records the tapped Brand as
 * tvBrand, marks it selected in brandListAdapter and enables the given button. Taps are ignored
 * until brandListAdapter exists.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

class BrandListItemClickListener implements AdapterView.OnItemClickListener {
    final JitSetupFragment fragment;
    final Button button;
    BrandListItemClickListener(JitSetupFragment frag, Button buy) {
        fragment = frag;
        button = buy;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.brandListAdapter != null) {
            // Close the virtual keyboard when an item in the Brand List is selected.
            DeviceUtils.hideKeyboard(fragment.context, fragment.tvFilterInput);
            DeviceUtils.clearFocus(fragment.otherList, JitSetupFragment.TAG);

            // The item is read through parent's adapter, which for a ListView with header views
            // accounts for them, so the position maps to the tapped row.
            fragment.tvBrand = (Brand) parent.getAdapter().getItem(position);
            fragment.brandListAdapter.setSelectedName(fragment.tvBrand.getBrandName());
            button.setEnabled(true);
        }
    }
}
