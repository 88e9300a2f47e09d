/*
 * Click handler for an all-brands row. It hides the keyboard and stores the row's adapter position
 * and the brand at its list index as the selection. It then switches the adapter's listener to
 * loading and redraws every row, so the check icon shows only on this row.
 */
package com.allefen.setup.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allefen.util.DeviceUtils;

class AllBrandClickListener implements View.OnClickListener {

    final BrandSearchAdapter adapter;
    final int position, index;
    final RecyclerView.ViewHolder holder;

    AllBrandClickListener(BrandSearchAdapter adapter, int position, RecyclerView.ViewHolder holder, int index) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // dismiss the keyboard if it's active
        DeviceUtils.hideKeyboard(adapter.context, ((FragmentActivity) adapter.context).getWindow().getDecorView());

        // position is the adapter row and drives the check icon, while index points into
        // allBrands. The two differ by the leading extra rows, the popular rows and the second
        // header.
        adapter.selectedPosition = position;
        DeviceUtils.markSelected(((BrandRowViewHolder) holder).row, BrandSearchAdapter.TAG);
        adapter.selectedBrand = adapter.allBrands.get(index);

        adapter.listener.setLoading(true);

        if (adapter.viewTypes.contains(3)) {
            int lastIndex = adapter.viewTypes.size() - 1;
        } else {
            adapter.viewTypes.size();
        }

        // A full refresh is needed so the row checked before loses its icon, since binding
        // compares each position with selectedPosition.
        adapter.notifyDataSetChanged();

    }

}
