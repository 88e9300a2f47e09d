package com.allefen.setup;

import android.view.View;

class StbTestNextPageClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    StbTestNextPageClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // Moves forward only up to the last index: with 5 codesets it stops at index 4.
        if (!this.fragment.codesets.isEmpty() && this.fragment.testBtnPager.getCurrentItem() < this.fragment.codesets.size() - 1) {
            this.fragment.testBtnPager.setCurrentItem(this.fragment.testBtnPager.getCurrentItem() + 1);
        }
    }
}
