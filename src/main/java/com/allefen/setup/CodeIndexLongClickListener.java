/*
 * Long-pressing the button position label appends the current codeset id in parentheses, for
 * example turning "Button 2" into "Button 2 (1234)".
 */
package com.allefen.setup;

import android.view.View;

class CodeIndexLongClickListener implements View.OnLongClickListener {

    final JitSetupFragment owner;

    CodeIndexLongClickListener(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // The trailing ')' check keeps repeated long presses from appending the id twice. An empty
        // label or null codesets leaves the text unchanged.
        if (owner.codesets != null
                && owner.buttonPositionText.getText().length() > 0
                && owner.buttonPositionText.getText().charAt(owner.buttonPositionText.getText().length() - 1) != ')') {
            owner.buttonPositionText.setText(owner.buttonPositionText.getText()
                    + " (" + owner.codesetId + ")");
        }
        return true;
    }


}
