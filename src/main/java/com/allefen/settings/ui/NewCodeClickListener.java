/*
 * Opens a dialog where the user names a new command to learn. The text field's editor action and
 * the Done button both lead to IrLearningFragment with the typed name, while Cancel is handled by
 * NewCodeCancelListener. All three listeners keep this listener as their parent to reach the
 * fragment and its device.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

class NewCodeClickListener implements View.OnClickListener {

    final IrLearningCommandListFragment fragment;
    final LayoutInflater inflater;
    final LinearLayout layout;

    NewCodeClickListener(IrLearningCommandListFragment fragment, LayoutInflater inflater, LinearLayout layout) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // show dialog for learning new IR code
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();

        // Inflated against the fragment layout so layout params resolve, but it is not attached
        // there; setView places it in the dialog.
        View dialogView = inflater.inflate(LayoutResources.new_code_view, layout, false);
        EditText editText = (EditText) dialogView.findViewById(ViewIds.edittext);
        editText.setOnEditorActionListener(new NewCodeEditorActionListener(this, alertDialog, editText));

        alertDialog.setView(dialogView);
        // setTitle takes the string resource id directly.
        alertDialog.setTitle(StringIds.new_code);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getString(StringIds.cancel),
                new NewCodeCancelListener(this));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, fragment.getString(StringIds.done),
                new NewCodeDialogOkListener(this, editText));
        // Must be set before show so the keyboard opens with the dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.show();
    }
}
