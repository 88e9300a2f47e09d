/*
 * A long press appends the current codeset id to the test status text, e.g. "Power" becomes "Power
 * (1234)". The trailing-')' check keeps repeated presses from appending it twice; an empty text or
 * no codesets leaves it unchanged, and the press is always consumed.
 */
package com.allefen.settings.ui;

import android.view.View;

class NameLongClickListener implements View.OnLongClickListener {
    final DeviceSetupFragment fragment;

    NameLongClickListener(final DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.codesets != null && fragment.testStatusMsg.getText().length() > 0
                && fragment.testStatusMsg.getText()
                .charAt(fragment.testStatusMsg.getText().length() - 1)
                != ')') {
            fragment.testStatusMsg.setText(fragment.testStatusMsg.getText() + " (" + fragment.codesetId + ")");
        }

        return true;
    }
}
