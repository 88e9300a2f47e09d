/*
 * Handles a tap on a brand in the other-brands list: hides the keyboard opened for the filter box,
 * redraws the list, stores the tapped brand and the room on the fragment, marks the brand by name
 * in the adapter and enables the button.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.control.RoomControl;
import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

/**
 * List view single selection item click listener.
 */
class OtherBrandItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceSetupFragment fragment;
    final RoomControl control;
    final Button button;

    OtherBrandItemClickListener(final DeviceSetupFragment fragment, final RoomControl control,
            final Button button) {
        this.fragment = fragment;
        this.control = control;
        this.button = button;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i,
            final long l) {
        ((InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.otherListFilter.getWindowToken(), 0);
        fragment.otherList.invalidateViews();

        // save selected brand
        fragment.selectedBrand = (Brand) adapterView.getAdapter().getItem(i);
        fragment.otherBrandAdapter.setSelectedName(fragment.selectedBrand.getBrandName());

        // selectedRoom is set on every tap, overwriting any earlier room choice.
        fragment.selectedRoom = control;

        // Enabling here ties the button to a brand having been picked in this list.
        button.setEnabled(true);
    }
}
