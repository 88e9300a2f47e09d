/*
 * Callbacks fired by BrandAdapter's click listeners for a brand tap or the more button.
 */
package com.allefen.setup.adapters;

import com.allefen.ir.model.Brand;

public interface BrandAdapterListener {

    void onBrandSelected(Brand brand);

    void onMoreClicked();

}
