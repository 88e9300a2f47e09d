package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;

class FinishDialogNextListener implements View.OnClickListener {
    final Dialog dialog;
    final ShowSetupFinishRunnable callback;

    FinishDialogNextListener(ShowSetupFinishRunnable callback1, Dialog dialog1) {
        dialog = dialog1;
        callback = callback1;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first in every case.
        dialog.dismiss();

        // Type 1 sets returnToList and reopens provider selection with the fragment's arguments. Type
        // 2 goes to the top-level activity, and any other type only closes the dialog.
        if (callback.f.deviceType == 1) {
            callback.f.returnToList = true;
            FragmentNavigator.showFragment(callback.f.getActivity(), ProviderSelectionFragment.class.getName(),
                    callback.f.arguments);
        } else if (callback.f.deviceType == 2)
            AppNavigator.startTopLevelActivityDefault();
    }
}
