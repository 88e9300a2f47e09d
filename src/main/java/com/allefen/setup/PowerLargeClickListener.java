/*
 * Forwards a tap on the large power test button to the fragment's sendTestCommand.
 */
package com.allefen.setup;

import android.view.View;

class PowerLargeClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter adapter;

    PowerLargeClickListener(final TestButtonPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.sendTestCommand();
    }
}
