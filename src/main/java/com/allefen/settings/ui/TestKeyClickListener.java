package com.allefen.settings.ui;

import android.view.View;

/**
 * The large and small test buttons of the device setup pager: send the key under test.
 */
class TestKeyClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter adapter;

    TestKeyClickListener(TestButtonPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.sendTestCommand();
    }
}
