/*
 * Click listener for the large "other" test button: each click calls sendStbChannelUp on the pager
 * adapter's host fragment, whatever view was clicked.
 */
package com.allefen.setup;

import android.view.View;

/**
 * handles other large button for stb setup
 */
class TestOtherLargeClickListener implements View.OnClickListener {

    final DeviceSetupTestButtonPagerAdapter adapter;

    TestOtherLargeClickListener(final DeviceSetupTestButtonPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) { adapter.host.sendStbChannelUp(); }
}
