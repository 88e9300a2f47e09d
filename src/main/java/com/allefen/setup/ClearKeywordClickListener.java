/*
 * Clears the TV brand search. It empties tvFilterInput and the stored "keyword" argument, shows
 * the search icon again, and returns focus and the keyboard to the input so typing can restart.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

class ClearKeywordClickListener implements View.OnClickListener  {
    final JitSetupFragment fragment;
    ClearKeywordClickListener(JitSetupFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.tvFilterInput.setText("");
        fragment.arguments.putString("keyword","");
        fragment.tvSearchIcon.setVisibility(View.VISIBLE);
        fragment.tvFilterInput.requestFocus();
        DeviceUtils.showKeyboard(fragment.context, fragment.tvFilterInput);
    }
}
