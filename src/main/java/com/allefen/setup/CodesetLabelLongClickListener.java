package com.allefen.setup;

import android.view.View;

class CodesetLabelLongClickListener implements View.OnLongClickListener {
    final DeviceSetupFragment activity;

    CodesetLabelLongClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(this.activity.codesets == null) && this.activity.testStatusMsg.getText().length() > 0 && this.activity.testStatusMsg.getText().charAt(this.activity.testStatusMsg.getText().length() - 1) != ')') {
            this.activity.testStatusMsg.setText(this.activity.testStatusMsg.getText() + " (" + this.activity.codesetId + ")");
        }
        return true;
    }
}
