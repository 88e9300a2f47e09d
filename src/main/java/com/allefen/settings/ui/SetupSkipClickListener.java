/*
 * Handles the skip button of the cycle setup dialog. With two tokens there is no further activity,
 * so it pops back to the input setup screen. Otherwise it drops the first token and shows the
 * dialog for the next one, so [a, b, c] becomes [b, c].
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.navigation.FragmentNavigator;

class SetupSkipClickListener implements DialogInterface.OnClickListener { /* default */

    final InputSetupFragment fragment;
    final String[] tokens;

    SetupSkipClickListener(InputSetupFragment fragment, String[] tokens) { /* default */
        this.fragment = fragment;
        this.tokens = tokens;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (tokens.length == 2) {
            FragmentNavigator.popBackStackTo(InputSetupFragment.TAG, fragment.getActivity());
        } else {
            String[] newTokens = new String[tokens.length - 1];
            System.arraycopy(tokens, 1, newTokens, 0, newTokens.length);

            fragment.showSetupDialog(newTokens);
        }

    }
}
