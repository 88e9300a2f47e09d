/*
 * Handles a tap on a brand row. It stores the tapped brand in slot 0 of the shared array,
 * highlights its name in the adapter and enables the confirm button.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceSetupFragment2 fragment;
    /**
     * One-element array used as a mutable slot; a BrandSelectClickListener given the same array
     * reads the choice from brands[0].
     */
    final Brand[] brands;
    final Button button;

    BrandItemClickListener(
            final DeviceSetupFragment2 fragment,
            final Brand[] brands,
            final Button button) {

        this.fragment = fragment;
        this.brands = brands;
        this.button = button;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceUtils.hideKeyboard(fragment.brandList, DeviceSetupFragment2.TAG);
        // position indexes fragment.brands, so the adapter's rows must follow that list's order.
        brands[0] = fragment.brands.get(position);

        fragment.brandAdapter.setSelectedName(brands[0].getBrandName());
        button.setEnabled(true);
    }
}
