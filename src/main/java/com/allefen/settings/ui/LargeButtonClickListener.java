package com.allefen.settings.ui;

import android.view.View;

/**
 * The large (current) input button: switches the device to the input of this page and asks
 * whether it worked.
 */
class LargeButtonClickListener implements View.OnClickListener {

    final ButtonPagerAdapter adapter;
    final int position;

    LargeButtonClickListener(ButtonPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.selectInput(position);
    }
}
