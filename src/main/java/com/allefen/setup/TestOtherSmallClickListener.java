/*
 * Click listener for the small "other" test button: each click calls sendStbChannelUp on the pager
 * adapter's host fragment, whatever view was clicked.
 */
package com.allefen.setup;

import android.view.View;

/**
 * handles other small button for stb setup
 */
class TestOtherSmallClickListener implements View.OnClickListener {

    final DeviceSetupTestButtonPagerAdapter adapter;

    TestOtherSmallClickListener(final DeviceSetupTestButtonPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) { adapter.host.sendStbChannelUp(); }
}
