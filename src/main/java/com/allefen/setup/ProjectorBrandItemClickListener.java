package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.allefen.ir.model.Brand;
import com.allefen.util.DeviceUtils;

class ProjectorBrandItemClickListener implements AdapterView.OnItemClickListener {
    ProjectorBrandItemClickListener(DeviceSetupFragment setupFragment, Button brandButton) {
        this.setupFragment = setupFragment;
        this.brandButton = brandButton;
    }

    final DeviceSetupFragment setupFragment;

    final Button brandButton;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing until the projector adapter exists. Until then the brand button stays
        // in whatever state it had.
        if (setupFragment.projectorAdapter != null) {
            DeviceUtils.hideKeyboard(setupFragment.context, setupFragment.otherTvFilter);
            DeviceUtils.clearFocus(setupFragment.otherList, DeviceSetupFragment.TAG);
            setupFragment.isProjector = true;
            // The brand is taken from the list's adapter by position, not from the clicked view.
            setupFragment.tvBrand = (Brand) parent.getAdapter().getItem(position);
            setupFragment.projectorAdapter.setSelectedName(setupFragment.tvBrand.getBrandName());
            // The brand button is enabled only after a brand has been stored in tvBrand.
            brandButton.setEnabled(true);
        }
    }
}
