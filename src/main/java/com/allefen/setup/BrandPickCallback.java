/*
 * Takes the brand chosen in the picker and copies the brand, device type and that type's display
 * name into the owning fragment. It then resets and starts the device test. A cancelled pick
 * leaves the fragment untouched.
 */
package com.allefen.setup;

import com.allefen.ir.model.Brand;
import com.allefen.util.BrandListener;
import com.allefen.util.DeviceUtils;

class BrandPickCallback implements BrandListener {

    final BrandPickerClickListener parent;

    BrandPickCallback(BrandPickerClickListener parent) { this.parent = parent; }

    @Override
    public void onBrandSelected(int deviceType, Brand brand) {

        parent.fragment.selectedBrand = brand;
        parent.fragment.deviceType = deviceType;
        parent.fragment.deviceName = DeviceUtils.getDeviceTypeName(parent.fragment.getActivity(), deviceType);

        // The new brand, type and name are all stored before the reset and the test start run.
        parent.fragment.resetTestState();
        parent.fragment.startDeviceTest();

    }

    @Override
    public void onSelectionCancelled(int brandId) {
    }
}
