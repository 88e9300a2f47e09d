/*
 * Click handler made per bound brand row, capturing that row's adapter position.
 */
package com.allefen.setup.adapters;

import android.view.View;

import com.allefen.ir.model.Brand;

class BrandClickListener implements View.OnClickListener {

    final BrandAdapter adapter;
    final int position;

    BrandClickListener(BrandAdapter brandAdapter, int position) {
        this.adapter = brandAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Subtracts 1 for the header row; nothing happens until a listener has been set.
            adapter.listener.onBrandSelected(adapter.brands.get(position - 1));
        }
    }
}
