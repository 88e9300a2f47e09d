/*
 * Forwards a tap on the small channel test button to the fragment, which sends its current test
 * command.
 */
package com.allefen.setup;

import android.view.View;

/**
 * Click listener to send test command
 */
class ChannelSmallClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter adapter;

    ChannelSmallClickListener(final TestButtonPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.sendTestCommand();
    }
}
