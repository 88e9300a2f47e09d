/*
 * Click listener for AgeGenderFragment's skip button; it finishes setup directly and leaves the
 * stored age and sex unchanged.
 */
package com.allefen.setup;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final AgeGenderFragment fragment;

    SkipClickListener(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishSetup();
    }
}
