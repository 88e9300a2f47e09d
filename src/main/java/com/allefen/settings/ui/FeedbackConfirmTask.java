/*
 * Runs after a feedback report has been posted and switches the owning FeedbackFragment to its
 * post-send screen. It reaches all fragment state through the FeedbackReportTask that created it.
 * It hides the activity's progress indicator, builds the confirmation dialog without showing it,
 * and replaces the fragment's pending view state before refreshing.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;

import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.StringIds;

class FeedbackConfirmTask implements Runnable {
    final FeedbackReportTask task;

    FeedbackConfirmTask(FeedbackReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The report runs asynchronously, so the fragment may be detached or its activity
        // finishing by the time this runs; in that case nothing is touched.
        if (task.fragment.getActivity() != null && !task.fragment.getActivity().isFinishing()) {
            if (task.fragment.getActivity() != null)
                ((MainRemoteActivity) task.fragment.getActivity()).setProgressVisible(false);
            task.fragment.confirmDialog = new AlertDialog.Builder(task.fragment.getActivity())
                    .setTitle(StringIds.confirm_title)
                    .setMessage(StringIds.feedback_confirm_msg).setPositiveButton(StringIds.okay, new ConfirmDialogClickListener(this))
                    .create();
            // Child 1 of the flipper is the screen shown once the report has been sent.
            task.fragment.flipper.setDisplayedChild(1);
            // The null menu list replaces the state refresh would otherwise build with a send
            // item, because refresh only builds its own state while pendingRequest is null.
            task.fragment.pendingRequest = new ViewState(
                    ActionBarState.ActionBarShown,
                    IndicatorState.IndicatorShown,
                    LogoState.LogoHidden,
                    task.fragment.arguments.getString("category"), null);

            task.fragment.refresh();
        }
    }
}
