/*
 * Records a tapped provider row as the fragment's selection, redraws the list so the check mark
 * moves, and enables the Next button. It also hides the keyboard while the list is visible.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.util.DeviceUtils;

class ProviderItemClickListener implements AdapterView.OnItemClickListener {
    final Button button;
    final ReportMissingProviderFragment fragment;
    ProviderItemClickListener(final ReportMissingProviderFragment fragment, final Button button) {
        this.fragment = fragment;
        this.button=button;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DeviceUtils.clearFocus(fragment.providerList, fragment.tag);
        // The footer was added with null data, so its item is null and tapping it leaves the
        // selection and the button unchanged.
        if(adapterView.getAdapter() != null && adapterView.getAdapter().getItem(position) != null && adapterView.getAdapter().getItem(position) instanceof Bundle){
            fragment.selectedProvider = (Bundle) adapterView.getAdapter().getItem(position);
            fragment.adapter.notifyDataSetChanged();
            if (button != null)
                button.setEnabled(true);
        }

        if(fragment.providerList.getVisibility() == View.VISIBLE){
            DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
        }
    }
}
