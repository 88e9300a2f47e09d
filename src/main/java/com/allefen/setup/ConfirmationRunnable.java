/*
 * Pops the back stack to the owning fragment's tag in its activity; it is posted to the main
 * thread after a report is sent.
 */
package com.allefen.setup;

import com.allefen.navigation.FragmentNavigator;

final class ConfirmationRunnable implements Runnable {

    final LineupIssueFragment fragment;

    ConfirmationRunnable(LineupIssueFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        FragmentNavigator.popBackStackTo(fragment.tag, fragment.getActivity());
    }
}
