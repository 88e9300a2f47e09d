/*
 * Handles the user confirming that the tested code worked: it swaps to the message layout, shows
 * progress, and then calls finishTest to save and leave.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.main.MainRemoteActivity;

class CodesetYesClickListener implements View.OnClickListener {
    final IrCodesetTestFragment fragment;

    CodesetYesClickListener(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabling the button first stops a second tap from starting another save while
        // finishTest runs.
        fragment.yesButton.setClickable(false);
        fragment.layoutTestBtn.setVisibility(View.GONE);
        fragment.layoutTestMsg.setVisibility(View.VISIBLE);
        if (fragment.getActivity() != null)
            ((MainRemoteActivity) fragment.getActivity()).setProgressVisible(true);

        fragment.finishTest();
    }
}
