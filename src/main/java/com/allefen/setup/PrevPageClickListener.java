package com.allefen.setup;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
    final DeviceSetupFragment activity;

    PrevPageClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // Moves back only when codesets exist and the pager is past the first page.
        if (!this.activity.codesets.isEmpty() && this.activity.testBtnPager.getCurrentItem() > 0) {
            this.activity.testBtnPager.setCurrentItem(this.activity.testBtnPager.getCurrentItem() - 1);
        }
    }
}
