package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

/**
 * Handles a tap in the TV brand list by hiding the keyboard, then selecting the tapped brand.
 */
class TvBrandItemClickListener implements AdapterView.OnItemClickListener {

	final JitSetupFragment owner;

	TvBrandItemClickListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		DeviceUtils.hideKeyboard(owner.tvList, JitSetupFragment.TAG);

		// Adapter items must be Brand, or the cast throws ClassCastException.
		owner.tvBrand = (Brand) parent.getAdapter().getItem(position);
		owner.selectTvBrand(owner.tvBrand);
	}
}
