/*
 * Long-pressing the status text appends the current codeset id once, for looking up which database
 * entry is under test.
 */
package com.allefen.settings.ui;

import android.view.View;

class StatusLongClickListener implements View.OnLongClickListener {
    final IrCodesetTestFragment owner;

    StatusLongClickListener(IrCodesetTestFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // if user long-click, display database Id.
        if (owner.codesets != null
                // only do it once.
                && owner.statusMsg.getText().length() > 0 && owner.statusMsg.getText().charAt(owner.statusMsg.getText().length() - 1) != ')') {
            // Example: "Button 2" becomes "Button 2 (4512)"; a page change resets the text, so the
            // id can be added again.
            owner.statusMsg.setText(owner.statusMsg.getText() + " (" + owner.codesetId + ")");
        }
        // Returning true consumes the long press so no click follows.
        return true;
    }
}
