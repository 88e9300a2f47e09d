package com.allefen.settings.ui;

import android.view.View;

/**
 * Steps the codeset test pager on one page.
 */
class TestPagerRightClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    TestPagerRightClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int current = fragment.testBtnViewPager.getCurrentItem();
        if (fragment.testBtnViewPager.getAdapter() != null && current < fragment.testBtnViewPager.getAdapter().getCount() - 1) {
            fragment.testBtnViewPager.setCurrentItem(current + 1);
        }
    }
}
