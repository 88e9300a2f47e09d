/*
 * Long-press handler that tags the test status text with the current codeset id.
 */
package com.allefen.setup;

import android.view.View;

class CodesetLabelLongClickListener implements View.OnLongClickListener {
    final DeviceSetupFragment fragment;

    CodesetLabelLongClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Skips when codesets is null, the text is empty or it already ends in ')': 'Testing'
        // becomes 'Testing (42)', and a second long press leaves it unchanged.
        if (!(this.fragment.codesets == null) && this.fragment.testStatusMsg.getText().length() > 0 && this.fragment.testStatusMsg.getText().charAt(this.fragment.testStatusMsg.getText().length() - 1) != ')') {
            this.fragment.testStatusMsg.setText(this.fragment.testStatusMsg.getText() + " (" + this.fragment.codesetId + ")");
        }
        // Returning true consumes the long press.
        return true;
    }
}
