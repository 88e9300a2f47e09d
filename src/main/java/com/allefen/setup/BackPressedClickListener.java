/*
 * OK handler for the success dialog shown by AllIrCodesCallback. It calls the host activity's
 * onBackPressed, reaching it through the callback's CodesetsCallback and fragment.
 */
package com.allefen.setup;

import android.content.DialogInterface;

class BackPressedClickListener implements DialogInterface.OnClickListener {

    final AllIrCodesCallback fragmentCallback;

    BackPressedClickListener(final AllIrCodesCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragmentCallback.codesetCallback.fragment.getActivity().onBackPressed();
    }
}
