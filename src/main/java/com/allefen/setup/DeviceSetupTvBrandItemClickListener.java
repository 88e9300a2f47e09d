package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

/**
 * Handles a tap in the TV brand list: records the brand and reveals the continue button.
 */
class DeviceSetupTvBrandItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceSetupFragment fragment;
    final Button brandButton;
    DeviceSetupTvBrandItemClickListener(DeviceSetupFragment fragment, Button brandButton) {
        this.fragment = fragment;
        this.brandButton = brandButton;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceUtils.clearFocus(fragment.tvList, DeviceSetupFragment.TAG);
        fragment.tvBrand = (Brand) parent.getAdapter().getItem(position);
        // A null item clears tvBrand but leaves the selection and button as they were.
        if (fragment.tvBrand != null) {
            // set selection
            fragment.tvBrandAdapter.setSelectedName(fragment.tvBrand.getBrandName());
            // enable continue button
            brandButton.setVisibility(View.VISIBLE);
            brandButton.setEnabled(true);
        }
    }
}
