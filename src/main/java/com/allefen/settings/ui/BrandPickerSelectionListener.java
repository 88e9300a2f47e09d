/*
 * Stores a brand chosen in a picker on the owning listener's settings fragment, then moves that
 * fragment on to testing; cancelling changes nothing.
 */
package com.allefen.settings.ui;

import com.allefen.ir.model.Brand;
import com.allefen.util.BrandListener;
import com.allefen.util.DeviceUtils;

class BrandPickerSelectionListener implements BrandListener {

    final OpenBrandPickerClickListener owner;

    BrandPickerSelectionListener(OpenBrandPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBrandSelected(int position, Brand brand) {

        // Written before proceedToTest so that call sees the new choice.
        owner.settingsFragment.selectedBrand = brand;
        owner.settingsFragment.brandPosition = position;
        owner.settingsFragment.brandLabel = brand.getBrandName();
        owner.settingsFragment.proceedToTest(owner.roomControl);
    }

    @Override
    public void onSelectionCancelled(int position) {
    }

}
