package com.allefen.settings.ui;

import android.view.View;

/**
 * Steps the codeset test pager back one page.
 */
class TestPagerLeftClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    TestPagerLeftClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int current = fragment.testBtnViewPager.getCurrentItem();
        if (current > 0) {
            fragment.testBtnViewPager.setCurrentItem(current - 1);
        }
    }
}
