/*
 * Click listener for the large power test button: each click calls sendTvCommand on the pager
 * adapter's host fragment, whatever view was clicked.
 */
package com.allefen.setup;

import android.view.View;

/**
 * handles power large button for TV setup
 */
class TestPowerLargeClickListener implements View.OnClickListener {

    final DeviceSetupTestButtonPagerAdapter adapter;

    TestPowerLargeClickListener(final DeviceSetupTestButtonPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.host.sendTvCommand();
    }
}
