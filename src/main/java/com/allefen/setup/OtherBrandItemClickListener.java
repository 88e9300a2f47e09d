package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

/**
 * Handles a tap in otherList by recording the tapped Brand, marking it selected, enabling the
 * button and updating the action bar.
 */
class OtherBrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandAdapterSetup parent;
    OtherBrandItemClickListener(BrandAdapterSetup bas) {
        parent=bas;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        DeviceUtils.clearFocus(parent.callback.fragment.otherList, JitSetupFragment.TAG);

        // Header and footer rows give null items, so tapping them only clears focus and may hide
        // the keyboard.
        if(parentView.getAdapter() != null && parentView.getAdapter().getItem(position) != null
                && parentView.getAdapter().getItem(position) instanceof Brand) {
            parent.callback.fragment.tvBrand = (Brand)parentView.getAdapter().getItem(position);
            // Marks the selected brand in the list.
            parent.callback.fragment.otherBrandAdapter.setSelectedName(parent.callback.fragment.tvBrand.getBrandName());
            if (parent.callback.button != null) {
                parent.callback.button.setEnabled(true);
            }
            parent.callback.fragment.updateActionBar(DeviceUtils.getDeviceTypeName(parent.callback.fragment.context
                    , parent.callback.fragment.deviceType), true, true);
        }
        // The keyboard is hidden only while the search field is visible.
        if (parent.callback.fragment.tvFilterInput.getVisibility() == View.VISIBLE) {
            DeviceUtils.hideKeyboard(parent.callback.fragment.getActivity(), parent.callback.fragment.getActivity().getWindow().getDecorView());
        }
    }
}
