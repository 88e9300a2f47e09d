/*
 * Handles the keyboard action on the room name field. It re-checks that the trimmed name is
 * non-empty to enable or disable the next button, and on Done it clicks that button when it is
 * enabled.
 */
package com.allefen.setup;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RoomNameEditorActionListener implements TextView.OnEditorActionListener {
    final RoomNameSetupFragment fragment;
    final View nextButton;
    RoomNameEditorActionListener(RoomNameSetupFragment fragment, View nextButton) {
        this.fragment = fragment;
        this.nextButton = nextButton;
    }
    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Whitespace-only names count as empty: three spaces disables next.
        if (fragment.roomNameInput.getText().toString().trim().length() == 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }

        boolean handled = false;
        // on the done action, consume it by clicking next when it is enabled
        if (actionId == EditorInfo.IME_ACTION_DONE ) {
            if (nextButton.isEnabled()) {
                nextButton.performClick();
                handled = true;
            }
        }
        // Returning false leaves other actions, and Done while next is disabled, to the system's
        // default handling.
        return handled;
    }
}
