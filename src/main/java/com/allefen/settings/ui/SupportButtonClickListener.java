package com.allefen.settings.ui;

import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * Leaves the "feedback sent" screen, back to where feedback was opened from.
 */
class SupportButtonClickListener implements View.OnClickListener {
    final FeedbackReportTask task;

    SupportButtonClickListener(FeedbackReportTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.fragment.getActivity() != null) {
            FragmentNavigator.popBackStackTo(FeedbackFragment.TAG, task.fragment.getActivity());
        }
    }
}
