package com.allefen.settings.ui;

import android.view.View;

/**
 * A small (neighbouring) input button: brings its page to the middle, where it becomes the large
 * button.
 */
class SmallButtonClickListener implements View.OnClickListener {

    final ButtonPagerAdapter adapter;
    final int position;

    SmallButtonClickListener(ButtonPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.testPager.setCurrentItem(position);
    }
}
