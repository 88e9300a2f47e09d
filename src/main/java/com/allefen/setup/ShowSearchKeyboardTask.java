/*
 * Runs after a delay, and opens the keyboard on the search field only if the fragment still has an
 * activity that is not finishing.
 */
package com.allefen.setup;

import com.allefen.util.DeviceUtils;

class ShowSearchKeyboardTask implements Runnable {
    final ReportMissingProviderFragment fragment;
    ShowSearchKeyboardTask(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            DeviceUtils.showKeyboard(fragment.getActivity(), fragment.searchEdit);
        }
    }
}
