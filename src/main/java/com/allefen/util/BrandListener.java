package com.allefen.util;

import com.allefen.ir.model.Brand;

/**
 * Told the outcome of the brand picker: the brand picked for a device type, or that the picker was
 * left without one.
 */
public interface BrandListener {

    void onBrandSelected(int deviceType, Brand brand);

    void onSelectionCancelled(int deviceType);
}
