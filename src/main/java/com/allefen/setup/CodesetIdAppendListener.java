package com.allefen.setup;

import android.view.View;

/*
 * On long click on the button position text, appends the current codeset id to it
 */
class CodesetIdAppendListener implements View.OnLongClickListener {
	
	final JitSetupFragment host ;
	
	CodesetIdAppendListener(final JitSetupFragment fragment) {
		this.host = fragment ;
	}

	@Override
    public boolean  onLongClick(View v) {
        if (this.host.codesets != null) {
            if (this.host.buttonPosition.getText().length() > 0) {
                // A trailing ')' marks the id as already appended, so repeated long clicks add it
                // only once.
                if (this.host.buttonPosition.getText().charAt(this.host.buttonPosition.getText().length()-1) != ')')
                    this.host.buttonPosition.setText(this.host.buttonPosition.getText()+" ("+this.host.codesetId+")");
            }
        }

        // Returning true consumes the long click.
        return true;
    }
}
