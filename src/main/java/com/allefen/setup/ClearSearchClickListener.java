/*
 * Empties the brand search field and the saved "keyword" argument and shows the search icon. It
 * then refocuses the field and opens the keyboard on it, leaving the user ready to type a new
 * search.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

class ClearSearchClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;
    ClearSearchClickListener(JitSetupFragment frag) {
        fragment=frag;
    }

    @Override
    public void onClick(View v) {
        fragment.tvFilterInput.setText("");
        fragment.tvSearchIcon.setVisibility(View.VISIBLE);
        fragment.arguments.putString("keyword", "");
        fragment.tvFilterInput.requestFocus();
        DeviceUtils.showKeyboard(fragment.context, fragment.tvFilterInput);
    }
}
