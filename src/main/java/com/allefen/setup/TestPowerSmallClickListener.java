/*
 * Click listener for the small power test button: each click calls sendTvCommand on the pager
 * adapter's host fragment, whatever view was clicked.
 */
package com.allefen.setup;

import android.view.View;

/**
 * handles power small button for TV setup
 */
class TestPowerSmallClickListener implements View.OnClickListener {

    final DeviceSetupTestButtonPagerAdapter adapter;

    TestPowerSmallClickListener(final DeviceSetupTestButtonPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.host.sendTvCommand();
    }
}
