/*
 * Resets the set-top-box search. It calls resetStbSearch(false), empties stbFilterInput and the
 * "keyword" argument, shows the search icon, and returns focus and the keyboard to the input.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

class ResetSearchClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;
    ResetSearchClickListener(JitSetupFragment frag) {
        fragment=frag;
    }

    @Override
    public void onClick(View v) {
        fragment.resetStbSearch(false);
        fragment.stbFilterInput.setText("");
        fragment.arguments.putString("keyword","");
        fragment.stbSearchIcon.setVisibility(View.VISIBLE);
        fragment.stbFilterInput.requestFocus();
        DeviceUtils.showKeyboard(fragment.getActivity(), fragment.stbFilterInput);
    }
}
