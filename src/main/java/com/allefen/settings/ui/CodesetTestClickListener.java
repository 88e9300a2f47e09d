package com.allefen.settings.ui;

import android.view.View;

/**
 * The large and small test buttons of a codeset page: send the command of the current codeset.
 */
class CodesetTestClickListener implements View.OnClickListener {

    final CodesetTestPagerAdapter adapter;

    CodesetTestClickListener(CodesetTestPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.loadCurrentCodeset();
    }
}
