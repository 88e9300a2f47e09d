/*
 * Lets the keyboard's Done action in the preset key dialog save the typed label and close the
 * dialog. It does the same work as the dialog's positive button, through the fragment reached as
 * parent.parent.
 */
package com.allefen.settings.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.allefen.util.DialogUtils;

/**
 * Listener to handle edits to the preset key text.
 */
class PresetKeyEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The parent.
     */
    final PresetKeyItemClickListener parent;

    /**
     * The text.
     */
    final EditText text;

    /**
     * The position.
     */
    final int position;

    /**
     * Ctor.
     */
    PresetKeyEditorActionListener(final PresetKeyItemClickListener parent, final EditText text, final int position) {
        this.parent = parent;
        this.text = text;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            parent.parent.saveKey(text, position);
            DialogUtils.dismissDialog(parent.parent.dialog);
        }
        // Returning false leaves the action unconsumed, so the default handling still runs after
        // the save.
        return false;
    }
}
