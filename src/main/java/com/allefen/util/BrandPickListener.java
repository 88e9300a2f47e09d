package com.allefen.util;

import android.content.DialogInterface;

import com.allefen.ir.model.Brand;

import java.util.List;

/**
 * A brand tapped in the brand picker goes to the setup screen's listener.
 */
class BrandPickListener implements DialogInterface.OnClickListener {
    final List<Brand> brands;
    final int deviceType;
    final BrandListener listener;

    BrandPickListener(List<Brand> brands, int deviceType, BrandListener listener) {
        this.brands = brands;
        this.deviceType = deviceType;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onBrandSelected(deviceType, brands.get(which));
    }
}
