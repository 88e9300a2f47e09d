/*
 * A long press asks for confirmation. Upload chains to DebugUploadConfirmListener, and Cancel,
 * having no listener, only closes the dialog.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;

import com.allefen.util.DialogUtils;

// upload debug
class DebugUploadLongClickListener implements View.OnLongClickListener {
    final SettingsScreenAdapter adapter;

    DebugUploadLongClickListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Upload debug info?")
               .setPositiveButton("Upload", new DebugUploadConfirmListener(this))
               .setNegativeButton("Cancel", null);
        DialogUtils.showDialog(builder);
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
