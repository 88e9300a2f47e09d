/*
 * Forwards a tap on the large channel test button to the fragment, which sends its current test
 * command.
 */
package com.allefen.setup;

import android.view.View;

/**
 * Sends test command on click
 */
class ChannelLargeClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter adapter;

    ChannelLargeClickListener(final TestButtonPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.sendTestCommand();
    }
}
