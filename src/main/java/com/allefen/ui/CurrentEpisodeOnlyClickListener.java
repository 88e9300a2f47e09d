/*
 * Click handler for the current-episode option of ReminderDialogFragment. For non-sports programs
 * the three options act as radio buttons: tapping it while unchecked checks it and clears the
 * other two, and tapping it while checked does nothing. For sports, where it means the current
 * game, it toggles independently.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.CheckedTextView;

class CurrentEpisodeOnlyClickListener implements View.OnClickListener {
    final ReminderDialogFragment fragment;

    CurrentEpisodeOnlyClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS") && !this.fragment.currentEpisodeOnly.isChecked()) {
            this.fragment.newEpisodeOnly.setChecked(false);
            this.fragment.newEpisodeRerun.setChecked(false);
            this.fragment.currentEpisodeOnly.setChecked(true);
        } else if (this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS")) {
            CheckedTextView checkBox = this.fragment.currentEpisodeOnly;
            boolean checked = !this.fragment.currentEpisodeOnly.isChecked();
            checkBox.setChecked(checked);
        }
    }
}
