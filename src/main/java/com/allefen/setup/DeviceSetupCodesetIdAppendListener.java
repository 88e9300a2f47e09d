package com.allefen.setup;

import android.view.View;

/**
 * Appends the IR codeset ID to the test status text on long press.
 */
class DeviceSetupCodesetIdAppendListener implements View.OnLongClickListener {
    DeviceSetupCodesetIdAppendListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public boolean onLongClick(View v) {
        // A trailing ')' is taken to mean the ID is already shown. An empty message gets nothing
        // appended.
        if (setupFragment.codesets != null && setupFragment.testStatusMsg.getText().length() > 0 && setupFragment.testStatusMsg.getText().charAt(
                setupFragment.testStatusMsg.getText().length() - 1) != ')') {
            // only append ID once, if it hasn't been appended
            setupFragment.testStatusMsg.setText(setupFragment.testStatusMsg.getText() + " (" + setupFragment.codesetId + ")");
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
