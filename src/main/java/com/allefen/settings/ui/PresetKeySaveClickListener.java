package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The edit key label dialog's Done button: saves the typed label for the key.
 */
class PresetKeySaveClickListener implements DialogInterface.OnClickListener {

    final PresetKeyItemClickListener parent;
    final EditText text;
    final int position;

    PresetKeySaveClickListener(final PresetKeyItemClickListener parent, final EditText text, final int position) {
        this.parent = parent;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.parent.saveKey(text, position);
    }
}
