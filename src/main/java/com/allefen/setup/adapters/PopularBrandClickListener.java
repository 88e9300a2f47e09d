/*
 * Click handler for a popular-brand row. It hides the keyboard and stores the clicked adapter
 * position and the popular brand at its list index. It then switches the listener to loading and
 * redraws every row, so the check icon moves to this row.
 */
package com.allefen.setup.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allefen.util.DeviceUtils;

class PopularBrandClickListener implements View.OnClickListener {

    final BrandSearchAdapter adapter;
    final int position, index;
    final RecyclerView.ViewHolder holder;

    PopularBrandClickListener(BrandSearchAdapter adapter, int position, RecyclerView.ViewHolder holder, int index) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        // dismiss the keyboard if it's active
        DeviceUtils.hideKeyboard(adapter.context, ((FragmentActivity) adapter.context).getWindow().getDecorView());

        adapter.selectedPosition = position;
        DeviceUtils.markSelected(((BrandRowViewHolder) holder).row, BrandSearchAdapter.TAG);
        // index points into popularBrands while position includes the leading extra rows; with
        // viewTypes [0], position 1 is index 0.
        adapter.selectedBrand = adapter.popularBrands.get(index);
        adapter.listener.setLoading(true);

        adapter.notifyDataSetChanged();

    }

}
