package com.allefen.setup;

import android.view.View;

class ProntoSkipClickListener implements View.OnClickListener {
    final PronotSetupFragment fragment;

    ProntoSkipClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Leaves setup without adding a device, through back navigation.
        fragment.getActivity().onBackPressed();
    }
}
