/*
 * Handles Done in the new command dialog. A non-empty name other than "Delay" opens
 * IrLearningFragment with the device model as "id" and the name as "cmd". An empty name or "Delay"
 * does nothing, and the dialog closes either way.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.allefen.navigation.FragmentNavigator;

class NewCodeDialogOkListener implements DialogInterface.OnClickListener {

    final NewCodeClickListener parent;
    final EditText text;

    NewCodeDialogOkListener(NewCodeClickListener parent, EditText text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "Delay" is refused here as it is in the learnable command list.
        if (text.getText().length() > 0 && !text.getText().toString().equals("Delay")) {
            Bundle cmdArgs = new Bundle();
            cmdArgs.putString("id", parent.fragment.device.getData().getModel());
            cmdArgs.putString("cmd", text.getText().toString());
            FragmentNavigator.addFragmentToBackStackDefault(parent.fragment.getActivity(), IrLearningFragment.class.getName(), cmdArgs);
        }
    }
}
