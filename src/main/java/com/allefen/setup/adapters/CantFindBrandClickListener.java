/*
 * Footer click handler that only calls the adapter listener's onLoadStart; selection and rows stay
 * unchanged.
 */
package com.allefen.setup.adapters;

import android.view.View;

class CantFindBrandClickListener implements View.OnClickListener {

    final BrandSearchAdapter adapter;

    CantFindBrandClickListener(BrandSearchAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View view) {
        adapter.listener.onLoadStart();
    }

}
