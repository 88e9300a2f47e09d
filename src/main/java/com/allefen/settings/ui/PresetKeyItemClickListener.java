/*
 * Opens the label editor for a tapped preset key. It inflates an edit field filled with the key's
 * current label and builds a dialog titled with the provider and key number. Done on the keyboard
 * or the dialog's button saves through the fragment. The dialog is kept on the fragment so later
 * code can dismiss it.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DialogUtils;

/**
 * Handles clicks on preset key list items.
 */
class PresetKeyItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The parent.
     */
    final PresetKeysFragment parent;

    /**
     * Ctor.
     *
     * @param parent the parent
     */
    PresetKeyItemClickListener(final PresetKeysFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
        // Inflated against the fragment's container without attaching, so the layout parameters
        // resolve while the dialog owns the view.
        View keyView = parent.inflater.inflate(LayoutResources.preset_key_view, parent.container, false);
        EditText text = (EditText) keyView.findViewById(ViewIds.edittext);
        // List positions start at 0 and key numbers at 1, so position 0 edits key "1". A missing
        // key gives null, which leaves the field empty.
        text.setText(parent.keyMap.get(String.valueOf(position + 1)));
        text.setOnEditorActionListener(new PresetKeyEditorActionListener(this, text, position));
        // create the edit key label dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.getActivity());
        // The title is formatted with the provider name and the one-based key number.
        builder.setTitle(parent.getActivity().getResources().getString(StringIds.assign_channel_to_key, parent.source, String.valueOf(position + 1)))
            .setNegativeButton(StringIds.cancel, null)
            .setPositiveButton(StringIds.done, new PresetKeySaveClickListener(this, text, position))
            .setView(keyView);
        // Stored on the fragment so its onStop and the editor listener can dismiss it.
        parent.dialog = builder.create();
        // Only the buttons or Done close the dialog; a tap outside does not.
        parent.dialog.setCanceledOnTouchOutside(false);
        // Forces the keyboard open at once so the label can be typed without tapping the field.
        parent.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        DialogUtils.showDialog(parent.dialog);
    }
}
