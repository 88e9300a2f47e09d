package com.allefen.setup;

/**
 * OnLongClickListener to append the currently selected codeset ID to the status message
 */
class AppendIdLongClickListener implements android.view.View.OnLongClickListener {
    final DeviceSetupFragment2 f;

    AppendIdLongClickListener(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public boolean onLongClick(android.view.View view) {
        // Text ending in ')' is left alone, so repeated long presses add the id once; "Button 2"
        // becomes "Button 2 (1234)".
        if (f.codesets != null && f.statusMsg.getText().length() > 0 && f.statusMsg.getText().charAt(f.statusMsg.getText().length() - 1) != ')') {
            f.statusMsg.setText(f.statusMsg.getText() + " (" + f.codesetId + ")");
        }
        // Returning true consumes the long press.
        return true;
    }
}
