package com.allefen.setup;

import android.view.View;

class StbTestNextPageClickListener implements View.OnClickListener {
    final DeviceSetupFragment activity;

    StbTestNextPageClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // Moves forward only up to the last index: with 5 codesets it stops at index 4.
        if (!this.activity.codesets.isEmpty() && this.activity.testBtnPager.getCurrentItem() < this.activity.codesets.size() - 1) {
            this.activity.testBtnPager.setCurrentItem(this.activity.testBtnPager.getCurrentItem() + 1);
        }
    }
}
