/*
 * Lets the keyboard's Done action submit the new command name. It uses the same checks and
 * navigation as NewCodeDialogOkListener and dismisses the dialog first.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.allefen.navigation.FragmentNavigator;

class NewCodeEditorActionListener implements TextView.OnEditorActionListener {

    final NewCodeClickListener parent;
    final AlertDialog dialog;
    final EditText text;

    NewCodeEditorActionListener(NewCodeClickListener parent, AlertDialog dialog, EditText text) {
        this.parent = parent;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions other than Done are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The dialog closes even when the name is then rejected.
            dialog.dismiss();
            if (text.getText().length() > 0 && !text.getText().toString().equals("Delay")) {
                Bundle cmdArgs = new Bundle();
                cmdArgs.putString("id", parent.fragment.device.getData().getModel());
                cmdArgs.putString("cmd", text.getText().toString());
                FragmentNavigator.addFragmentToBackStackDefault(parent.fragment.getActivity(), IrLearningFragment.class.getName(), cmdArgs);
            }
        }

        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
