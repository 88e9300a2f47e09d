/*
 * Click listener that opens JitSetupFragment's projector list through showProjectorList, whichever
 * view it is attached to.
 */
package com.allefen.setup;

import android.view.View;

class SetupNavClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;

    SetupNavClickListener(JitSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showProjectorList();
    }
}
