package com.allefen.settings.ui;

import android.view.View;

/**
 * The large and small test buttons of a codeset page: send the command of the current codeset.
 */
class CodesetTestClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter2 adapter;

    CodesetTestClickListener(TestButtonPagerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.loadCurrentCodeset();
    }
}
