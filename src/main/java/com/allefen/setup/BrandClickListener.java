package com.allefen.setup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

/**
 * selection is a one-element array shared with the creator, so the chosen brand can be read
 * outside this listener.
 */
class BrandClickListener implements AdapterView.OnItemClickListener {
    /** Holds last selected Brand. */
    final Brand[] selection;
    /** Reference to fragment passed in constructor. */
    final DeviceSetupFragment2 fragment;
    /** Reference to button passed in constructor. */
    final Button nextButton;

    /**
     * Create a new instance of <code>BrandClickListener</code>.
     *
     * @param fragment the fragment holding the brand list
     * @param selection holder for the selected brand
     * @param nextButton button enabled once a brand is selected
     */
    BrandClickListener(final DeviceSetupFragment2 fragment, final Brand[] selection, final Button nextButton) {
        this.fragment = fragment;
        this.selection = selection;
        this.nextButton = nextButton;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long id) {
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchFilter.getWindowToken(), 0);
        DeviceUtils.clearFocus(fragment.otherList, DeviceSetupFragment2.TAG);
        // Index 0 is written, so selection needs at least one slot, and the adapter item must be a
        // Brand or the cast throws. The brand is then highlighted by name and next is enabled;
        // this listener never disables it.
        selection[0] = (Brand) parent.getAdapter().getItem(i);
        fragment.otherBrandAdapter.setSelectedName(selection[0].getBrandName());
        nextButton.setEnabled(true);
    }

}
