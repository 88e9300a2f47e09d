/*
 * Click listener whose onClick does nothing; the fragment reference it keeps is never read.
 */
package com.allefen.setup;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;

    NoOpClickListener(JitSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
