/*
 * Builds and shows the confirmation dialog that follows a submitted missing-provider report. The
 * dialog is stored in the fragment's feedbackDialog field, so the fragment's onStop can dismiss it
 * and FeedbackOkClickListener can reach it through this task's fragment field.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.ViewIds;

class FeedbackDialogTask implements Runnable {
    final ReportMissingProviderFragment fragment;
    FeedbackDialogTask(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.feedbackDialog = new Dialog(fragment.getActivity(), SettingsFlags.PeelTheme_Popup);
        fragment.feedbackDialog.setContentView(LayoutResources.feedback_confirm_dialog);
        fragment.feedbackDialog.setCancelable(false);
        fragment.feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = fragment.feedbackDialog.findViewById(ViewIds.ok);

        // The OK view may be missing from the layout. The dialog can't be cancelled or closed by
        // touching outside it, so the listener wired here is the only close path this code sets
        // up.
        if (v != null) {
            v.setOnClickListener(new FeedbackOkClickListener(this));
        }

        fragment.feedbackDialog.setCanceledOnTouchOutside(false);
        fragment.feedbackDialog.show();
    }
}
