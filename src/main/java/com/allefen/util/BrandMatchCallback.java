package com.allefen.util;

import com.allefen.ir.model.Brand;

import java.util.List;

/**
 * Picks, from the brands of a device type, the one with the device's brand name and hands it on.
 */
class BrandMatchCallback extends AsyncCallback<List<Brand>> {
    private static final String TAG = BrandMatchCallback.class.getName();
    final String brandName;
    final AsyncCallback<Brand> callback;

    BrandMatchCallback(String brandName, AsyncCallback<Brand> callback) {
        this.brandName = brandName;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, List<Brand> brands, String message) {
        if (success && brands != null) {
            for (Brand brand : brands) {
                if (brand.getBrandName() != null && brand.getBrandName().equalsIgnoreCase(brandName)) {
                    callback.complete(true, brand, null);
                    return;
                }
            }
        }
        Logger2.debug(TAG, "no brand " + brandName + ": " + message);
        callback.complete(false, null, message);
    }
}
