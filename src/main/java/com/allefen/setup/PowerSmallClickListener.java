/*
 * Forwards a tap on the small power test button to the fragment's sendTestCommand.
 */
package com.allefen.setup;

import android.view.View;

class PowerSmallClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter adapter;

    PowerSmallClickListener(final TestButtonPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.sendTestCommand();
    }
}
